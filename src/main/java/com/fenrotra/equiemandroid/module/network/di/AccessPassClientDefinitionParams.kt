/*
 * Serves as the parameter supplier for the AccessPassClient lookup, yielding one null value per
 * call.
 */
package com.fenrotra.equiemandroid.module.network.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal object AccessPassClientDefinitionParams : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder = parametersOf(null)
}
