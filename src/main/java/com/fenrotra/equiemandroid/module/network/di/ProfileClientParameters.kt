package com.fenrotra.equiemandroid.module.network.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

/**
 * Supplies a null gateway URL when resolving the shared NetworkClient.
 */
internal object ProfileClientParameters : () -> DefinitionParameters {

    override fun invoke() =
        parametersOf(null)
}
