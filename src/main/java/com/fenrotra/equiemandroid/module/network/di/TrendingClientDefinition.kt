/*
 * Builds the TrendingClientService for Koin by wrapping the NetworkClient registered under the
 * GatewayClient qualifier in a TrendingClient.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.TrendingClient
import com.fenrotra.equiemandroid.module.network.api.client.TrendingClientService
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object TrendingClientDefinition :
  Function2<Scope, ParametersHolder, TrendingClientService> {
  override fun invoke(scope: Scope, params: ParametersHolder): TrendingClientService = TrendingClient(
    client = scope.get<NetworkClient>(qualifier = named("GatewayClient"),
    parameters = TrendingClientDefinitionParams)
  )
}
