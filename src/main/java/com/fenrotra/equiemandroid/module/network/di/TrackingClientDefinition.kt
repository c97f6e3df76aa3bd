package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.TrackingClient
import com.fenrotra.equiemandroid.module.network.api.client.TrackingClientService
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Function2 over Scope and ParametersHolder matches Koin's Definition type, so this object can
 * replace a definition lambda.
 */
internal object TrackingClientDefinition : Function2<Scope, ParametersHolder, TrackingClientService> {
  override fun invoke(scope: Scope, params: ParametersHolder): TrackingClientService = TrackingClient(
    client = scope.get<NetworkClient>(qualifier = named("GatewayClient"),
    parameters = TrackingClientDefinitionParams)
  )
}
