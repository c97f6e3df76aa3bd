/*
 * Resolves a ProfileClientService from Koin's root scope with the stored qualifier and optional
 * parameter factory. Nothing is cached here, so each call asks Koin again.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RemovePaymentMethodClientInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ProfileClientService {
    override fun invoke(): ProfileClientService {
        return component.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
    }
}
