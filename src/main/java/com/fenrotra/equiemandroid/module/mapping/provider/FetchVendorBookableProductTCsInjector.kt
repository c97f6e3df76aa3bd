/*
 * Looks up a TermsConditionClientService in the Koin root scope on every invoke and passes the
 * optional qualifier and parameter supplier through unchanged; the Any? result leaves the cast to
 * the caller.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.TermsConditionClientService

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@Suppress("PrivatePropertyName")
class FetchVendorBookableProductTCsInjector( private val component: KoinComponent,
                                             private val qualifier: Qualifier? = null ,
                                             private val parameters: (() -> ParametersHolder)? = null
) : ()-> Any? {
    override fun invoke(): Any? {
        // Only the root scope is searched, whatever scope the component may have.
        return component.getKoin().scopeRegistry.rootScope.get<TermsConditionClientService>(qualifier = qualifier, parameters = parameters )
    }
}
