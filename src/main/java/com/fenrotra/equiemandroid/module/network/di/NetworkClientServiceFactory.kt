/*
 * Wraps the NetworkClient registered under the "SyndicateClient" qualifier in a
 * NetworkClientServiceImpl. Definition parameters are not used, and Koin fails to resolve this if
 * that qualified client is not registered.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.service.NetworkClientService
import com.fenrotra.equiemandroid.module.network.service.NetworkClientServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object NetworkClientServiceFactory : (Scope, ParametersHolder) -> NetworkClientService {
    override fun invoke(s: Scope, parameters: ParametersHolder): NetworkClientService = NetworkClientServiceImpl(s.get<NetworkClient>(
        qualifier = named("SyndicateClient")))
}
