/*
 * Resolves TermsConditionClientService from Koin's root scope each time it is invoked, using the
 * qualifier and parameters captured at construction. As a Function0, it can serve as a lazy
 * initializer, like the Lazy client that fetchDestinationTCs takes.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.TermsConditionClientService

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DestinationTCsClientInject(
    component: KoinComponent,
    qualifier: Qualifier?,
    parameters: (() -> ParametersHolder)?
) : Function0<Any?> {
    private val component: KoinComponent
    private val qualifier: Qualifier?
    private val parameters: (() -> ParametersHolder)?
    override fun invoke(): Any? {
        // Lookup goes to the root scope, not to any scope the component may own, and returns Any?,
        // so callers cast it.
        return component.getKoin().scopeRegistry.rootScope.get(
            TermsConditionClientService::class,
            qualifier,
            parameters
        )
    }

    init {
        this.component = component
        this.qualifier = qualifier
        this.parameters = parameters
    }
}
