/*
 * Looks up a ShopClientService in Koin's root scope with the stored qualifier and parameter
 * supplier each time it is invoked, and returns it untyped as Any?.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.ShopClientService
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class VendorProductsClientInjector(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
) : (() -> Any?) {
    override fun invoke(): Any? {
        return component.getKoin()
                .scopeRegistry.rootScope.get<ShopClientService>(qualifier = qualifier, parameters = parameters)
    }
}
