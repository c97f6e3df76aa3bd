/*
 * Supplies the Tracking NetworkClient lookup with a holder of one null parameter per invocation.
 */
package com.fenrotra.equiemandroid.module.network.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal object TrackingClientDefinitionParams : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder = parametersOf(null)
}
