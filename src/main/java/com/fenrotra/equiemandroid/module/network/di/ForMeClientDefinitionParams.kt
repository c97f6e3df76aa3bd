package com.fenrotra.equiemandroid.module.network.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

internal object ForMeClientDefinitionParams : Function0<DefinitionParameters> {
    /**
     * Supplies one null-valued parameter to the gateway NetworkClient for ForMeClient.
     */
    override fun invoke(): DefinitionParameters = parametersOf(null)
}
