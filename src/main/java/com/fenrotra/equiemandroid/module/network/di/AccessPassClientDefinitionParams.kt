package com.fenrotra.equiemandroid.module.network.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

internal object AccessPassClientDefinitionParams : Function0<DefinitionParameters> {
    /**
     * Changing this changes only AccessPassClient's lookup of the gateway NetworkClient.
     */
    override fun invoke(): DefinitionParameters = parametersOf(null)
}
