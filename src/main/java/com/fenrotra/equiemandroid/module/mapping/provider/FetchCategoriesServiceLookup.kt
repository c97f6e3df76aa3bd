/*
 * Supplies a ShopClientService on demand by asking Koin's root scope with the stored qualifier and
 * parameters, so it fits as the initializer of a Lazy like the one fetchCategories reads.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.ShopClientService
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the client from Koin's root scope each time it is invoked.
class FetchCategoriesServiceLookup(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ShopClientService {
    /**
     * If Koin has no matching definition, it throws here rather than returning null.
     */
    override fun invoke(): ShopClientService =
        component.getKoin().scopeRegistry.rootScope.get(ShopClientService::class, qualifier, parameters)
}
