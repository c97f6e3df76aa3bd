/*
 * Wraps a gateway URL so that Koin hands it to the gateway NetworkClient definition as its only
 * parameter.
 */
package com.fenrotra.equiemandroid.module.network.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class SearchClientParameters(private val gatewayUrl: String) :
    () -> ParametersHolder {

    override fun invoke() =
        parametersOf(gatewayUrl)
}
