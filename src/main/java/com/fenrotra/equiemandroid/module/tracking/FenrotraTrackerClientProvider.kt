/*
 * Supplies TrackingClientService on demand as a plain function value. Each invoke asks the
 * component's Koin container for the service with the stored qualifier and parameters, so the
 * lookup waits until the first call.
 */
package com.fenrotra.equiemandroid.module.tracking

import com.fenrotra.equiemandroid.module.network.api.client.TrackingClientService
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [TrackingClientService] from the root Koin scope.
 */
class FenrotraTrackerClientProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> TrackingClientService {

    override fun invoke(): TrackingClientService {
        return component.getKoin().get(TrackingClientService::class, qualifier, parameters)
    }

}
