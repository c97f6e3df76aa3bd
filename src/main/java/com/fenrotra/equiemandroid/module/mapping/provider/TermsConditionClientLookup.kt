/*
 * Looks up TermsConditionClientService in Koin's root scope whenever it is invoked. Its Function0
 * type suits a Lazy initializer like the one acceptTCs reads through client.value.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.TermsConditionClientService
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class TermsConditionClientLookup(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: Function0<ParametersHolder>? = null
): Function0<TermsConditionClientService> {
    override fun invoke(): TermsConditionClientService {
        val koin = component.getKoin()
        // Resolution happens in the root scope with the stored optional qualifier and parameters.
        // Koin throws if TermsConditionClientService has no matching definition.
        return koin.scopeRegistry.rootScope.get(
            TermsConditionClientService::class, qualifier, parameters)
    }
}
