/*
 * Supplies a ProfileClientService by asking the component's Koin container for it on every invoke,
 * using the stored optional qualifier and optional parameter factory.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CreateAvatarUploadUrlClientLookup(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
) : () -> ProfileClientService {
    /**
     * Resolution is deferred to each call, so the definition must be registered in Koin before
     * this runs.
     */
    override fun invoke(): ProfileClientService = component.getKoin()
            .get(qualifier, parameters)
}
