/*
 * Resolves ProfileClientService from Koin's root scope each time it is invoked, using the
 * qualifier and parameters given at construction. As a Function0, it can serve as a lazy
 * initializer, like the Lazy client that fetchActivityFeedContentWithKoinInjectLazyClient takes.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProfileClientInject(
    component: KoinComponent,
    qualifier: Qualifier?,
    parameters: (() -> ParametersHolder)?
) : Function0<Any?> {
    private val component: KoinComponent
    private val qualifier: Qualifier?
    private val parameters: (() -> ParametersHolder)?
    override fun invoke(): Any? {
        // The result is typed Any?, so callers must cast it to ProfileClientService.
        return component.getKoin().scopeRegistry.rootScope.get(
            ProfileClientService::class,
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
