/*
 * Resolves ProfileClientService from Koin's root scope when invoked, so the client can be fetched
 * on demand through a Function0, for example inside lazy.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ProfileClientLookup3(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: Function0<ParametersHolder>? = null
): Function0<ProfileClientService> {
    override fun invoke(): ProfileClientService {
        val koin = component.getKoin()
        // The lookup uses the root scope rather than any narrower scope. A qualifier or parameters
        // given at construction are passed through unchanged.
        return koin.scopeRegistry.rootScope.get(
            ProfileClientService::class, qualifier, parameters)
    }
}
