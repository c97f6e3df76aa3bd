package com.fenrotra.equiemandroid.module.network.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

internal object TermsConditionClientDefinitionParams : Function0<DefinitionParameters> {
    /**
     * One parameter holding null, which is not the same as passing no parameters.
     */
    override fun invoke(): DefinitionParameters = parametersOf(null)
}
