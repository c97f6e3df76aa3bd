/*
 * Resolves a ProfileClientService from the given component's Koin container on every call, passing
 * the stored qualifier and parameter factory, so it can stand wherever a no-argument supplier is
 * expected.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ActivityFeedContentClientLookup(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
) : () -> ProfileClientService {
    /**
     * Lookup happens at call time rather than at construction, so a matching definition must be
     * registered before the first invoke or Koin's get fails.
     */
    override fun invoke(): ProfileClientService = component.getKoin()
            .get(qualifier, parameters)
}
