/*
 * Gives Koin the parameter list for the featured feed's gateway NetworkClient lookup, which holds
 * just null.
 */
package com.fenrotra.equiemandroid.module.network.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal object FeaturedFeedClientParameters : () -> ParametersHolder {

    override fun invoke() =
        parametersOf(null)
}
