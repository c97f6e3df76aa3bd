package com.fenrotra.equiemandroid.module.network.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

internal object ApiDefinitionParamsSupplier7 : Function0<DefinitionParameters> {
    /**
     * Gives the same output as the per-client suppliers: one parameter holding null.
     */
    override fun invoke(): DefinitionParameters = parametersOf(null)
}
