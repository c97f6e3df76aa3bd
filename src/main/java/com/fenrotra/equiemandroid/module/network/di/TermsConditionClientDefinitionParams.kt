/*
 * Acts as the parameter supplier for the TermsCondition NetworkClient lookup, returning one null
 * value each call.
 */
package com.fenrotra.equiemandroid.module.network.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal object TermsConditionClientDefinitionParams : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder = parametersOf(null)
}
