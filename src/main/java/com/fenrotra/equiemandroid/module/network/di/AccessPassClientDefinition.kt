/*
 * Builds the AccessPassClientService for Koin by wrapping the NetworkClient registered under the
 * GatewayClient qualifier in an AccessPassClient.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.AccessPassClient
import com.fenrotra.equiemandroid.module.network.api.client.AccessPassClientService
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AccessPassClientDefinition :
  Function2<Scope, ParametersHolder, AccessPassClientService> {
  override fun invoke(scope: Scope, params: ParametersHolder): AccessPassClientService =
    AccessPassClient(
      client = scope.get<NetworkClient>(qualifier = named("GatewayClient"),
    parameters = AccessPassClientDefinitionParams)
    )
}
