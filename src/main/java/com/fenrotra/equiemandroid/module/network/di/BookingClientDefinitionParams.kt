/*
 * Supplies the BookingClient lookup with parameters made of one null value, built anew per call.
 */
package com.fenrotra.equiemandroid.module.network.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal object BookingClientDefinitionParams : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder = parametersOf(null)
}
