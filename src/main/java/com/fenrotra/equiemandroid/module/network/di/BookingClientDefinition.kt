/*
 * Builds the BookingClientService for Koin around the NetworkClient registered under the
 * GatewayClient qualifier.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.BookingClient
import com.fenrotra.equiemandroid.module.network.api.client.BookingClientService
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object BookingClientDefinition :
  Function2<Scope, ParametersHolder, BookingClientService> {
  override fun invoke(scope: Scope, params: ParametersHolder): BookingClientService = BookingClient(
    client = scope.get<NetworkClient>(qualifier = named("GatewayClient"),
    parameters = BookingClientDefinitionParams)
  )
}
