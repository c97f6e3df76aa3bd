package com.fenrotra.equiemandroid.module.network.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

internal object TrendingClientDefinitionParams : Function0<DefinitionParameters> {
    /**
     * Returns a new DefinitionParameters holding one null on each call.
     */
    override fun invoke(): DefinitionParameters = parametersOf(null)
}
