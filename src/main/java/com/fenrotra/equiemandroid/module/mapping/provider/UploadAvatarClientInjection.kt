/*
 * Resolves AvatarUploadClientService from Koin's root scope on each invoke, with the optional
 * qualifier and parameters.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.AvatarUploadClientService
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class UploadAvatarClientInjection(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> ParametersHolder)? = null
) : Function0<AvatarUploadClientService> {

    /**
     * Fits as the initializer for the Lazy<AvatarUploadClientService> that uploadAvatarCall reads
     * through client.value.
     */
    override fun invoke() = component.getKoin().scopeRegistry.rootScope.get<AvatarUploadClientService>(qualifier, parameters)

}
