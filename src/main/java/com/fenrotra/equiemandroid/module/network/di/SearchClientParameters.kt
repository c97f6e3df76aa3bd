package com.fenrotra.equiemandroid.module.network.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

/**
 * Unlike the other parameter objects, passes a caller-given gateway URL rather than null.
 */
internal class SearchClientParameters(private val gatewayUrl: String) :
    () -> DefinitionParameters {

    override fun invoke() =
        parametersOf(gatewayUrl)
}
