/*
 * Builds the ForMeClientService for Koin by wrapping the GatewayClient-qualified NetworkClient in
 * a ForMeClient.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.ForMeClient
import com.fenrotra.equiemandroid.module.network.api.client.ForMeClientService
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ForMeClientDefinition : Function2<Scope, ParametersHolder, ForMeClientService> {
  override fun invoke(scope: Scope, params: ParametersHolder): ForMeClientService = ForMeClient(
    client = scope.get<NetworkClient>(qualifier = named("GatewayClient"),
    parameters = ForMeClientDefinitionParams)
  )
}
