/*
 * Resolves a ShopClientService from the Koin root scope on each invoke, forwarding the qualifier
 * and parameter supplier, both null by default, and returns it as Any? for the caller to cast.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.ShopClientService

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@Suppress("PrivatePropertyName")
class FetchVendorShopClientInjector( private val component: KoinComponent,
                                     private val qualifier: Qualifier? = null ,
                                     private val parameters: (() -> ParametersHolder)? = null
) : ()-> Any? {
    override fun invoke(): Any? {
        // Nothing is cached, so each call performs a fresh lookup.
        return component.getKoin().scopeRegistry.rootScope.get<ShopClientService>(qualifier = qualifier, parameters = parameters )
    }
}
