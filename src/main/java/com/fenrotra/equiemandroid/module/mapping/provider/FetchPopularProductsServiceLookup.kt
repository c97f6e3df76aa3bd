/*
 * Supplies a ShopClientService on demand from Koin's root scope using the stored qualifier and
 * parameters, fitting as the initializer of the Lazy that fetchPopularProducts reads.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.ShopClientService
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the client from Koin's root scope each time it is invoked.
class FetchPopularProductsServiceLookup(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ShopClientService {
    /**
     * If Koin finds no matching definition, it throws here instead of returning null.
     */
    override fun invoke(): ShopClientService =
        component.getKoin().scopeRegistry.rootScope.get(ShopClientService::class, qualifier, parameters)
}
