/*
 * Gives the ForMe NetworkClient lookup a fresh holder containing one null value on each
 * invocation.
 */
package com.fenrotra.equiemandroid.module.network.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal object ForMeClientDefinitionParams : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder = parametersOf(null)
}
