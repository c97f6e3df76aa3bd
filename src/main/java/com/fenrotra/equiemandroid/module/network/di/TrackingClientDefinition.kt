package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.TrackingClient
import com.fenrotra.equiemandroid.module.network.api.client.TrackingClientService
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Function2 over Scope and DefinitionParameters matches Koin's Definition type, so this object can
 * replace a definition lambda.
 */
internal object TrackingClientDefinition : Function2<Scope, DefinitionParameters, TrackingClientService> {
  override fun invoke(scope: Scope, params: DefinitionParameters): TrackingClientService = TrackingClient(
    client = scope.get<NetworkClient>(qualifier = named("GatewayClient"),
    parameters = TrackingClientDefinitionParams)
  )
}
