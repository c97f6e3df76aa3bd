/*
 * Resolves a CheckoutClientService from the Koin root scope when called, passing along the
 * qualifier and parameters factory it was built with.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.CheckoutClientService
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ValidateBookingClientLookup(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> CheckoutClientService {

    override fun invoke(): CheckoutClientService {
        // Nothing is cached here; each call asks the root scope again.
        return component.getKoin().scopeRegistry.rootScope.get(CheckoutClientService::class, qualifier, parameters)
    }
}
