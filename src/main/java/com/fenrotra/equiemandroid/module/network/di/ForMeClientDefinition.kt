package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.ForMeClient
import com.fenrotra.equiemandroid.module.network.api.client.ForMeClientService
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ForMeClientDefinition : Function2<Scope, DefinitionParameters, ForMeClientService> {
  /**
   * Builds ForMeClient over the "GatewayClient" NetworkClient; any parameters passed to this
   * definition are ignored.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): ForMeClientService = ForMeClient(
    client = scope.get<NetworkClient>(qualifier = named("GatewayClient"),
    parameters = ForMeClientDefinitionParams)
  )
}
