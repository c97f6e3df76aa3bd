/*
 * On every invocation, asks the Koin root scope for a ShopClientService using the qualifier and
 * optional parameter supplier given at construction, and returns it typed as Any?.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.ShopClientService
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class VendorsByCategoryClientInjector(
        private val component: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
) : (() -> Any?) {
    override fun invoke(): Any? {
        return component.getKoin()
                .scopeRegistry.rootScope.get<ShopClientService>(qualifier = qualifier, parameters = parameters)
    }
}
