/*
 * Produces a Koin ParametersHolder containing exactly one null value each time it is invoked.
 */
package com.fenrotra.equiemandroid.module.network.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal object ApiDefinitionParamsSupplier7 : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder = parametersOf(null)
}
