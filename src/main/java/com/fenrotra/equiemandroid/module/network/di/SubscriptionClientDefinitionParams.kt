package com.fenrotra.equiemandroid.module.network.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

internal object SubscriptionClientDefinitionParams : Function0<DefinitionParameters> {
    /**
     * A single null parameter, which is distinct from an empty parameter list.
     */
    override fun invoke(): DefinitionParameters = parametersOf(null)
}
