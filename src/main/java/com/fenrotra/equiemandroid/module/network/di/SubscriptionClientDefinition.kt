/*
 * Builds the SubscriptionClientService for Koin from the NetworkClient registered under the
 * GatewayClient qualifier.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.SubscriptionClient
import com.fenrotra.equiemandroid.module.network.api.client.SubscriptionClientService
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SubscriptionClientDefinition :
  Function2<Scope, ParametersHolder, SubscriptionClientService> {
  override fun invoke(scope: Scope, params: ParametersHolder): SubscriptionClientService =
    SubscriptionClient(
      client = scope.get<NetworkClient>(qualifier = named("GatewayClient"),
    parameters = SubscriptionClientDefinitionParams)
    )
}
