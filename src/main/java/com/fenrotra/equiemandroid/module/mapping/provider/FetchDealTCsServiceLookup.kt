/*
 * Supplies a TermsConditionClientService on demand from Koin's root scope using the stored
 * qualifier and parameters, fitting as the initializer of the Lazy that fetchDealTCs reads.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.TermsConditionClientService
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the client from Koin's root scope each time it is invoked.
class FetchDealTCsServiceLookup(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> TermsConditionClientService {
    /**
     * If no matching definition is registered, Koin throws here instead of returning null.
     */
    override fun invoke(): TermsConditionClientService =
        component.getKoin().scopeRegistry.rootScope.get(TermsConditionClientService::class, qualifier, parameters)
}
