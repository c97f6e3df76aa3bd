package com.fenrotra.equiemandroid.module.network.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal object TrendingClientDefinitionParams : Function0<ParametersHolder> {
    /**
     * Returns a new ParametersHolder holding one null on each call.
     */
    override fun invoke(): ParametersHolder = parametersOf(null)
}
