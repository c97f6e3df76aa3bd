/*
 * Builds the TermsConditionClientService for Koin from the GatewayClient-qualified NetworkClient,
 * handed to TermsConditionClient through its gatewayClient argument.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.TermsConditionClient
import com.fenrotra.equiemandroid.module.network.api.client.TermsConditionClientService
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object TermsConditionClientDefinition : Function2<Scope, ParametersHolder, TermsConditionClientService> {
  override fun invoke(scope: Scope, params: ParametersHolder): TermsConditionClientService = TermsConditionClient(
    gatewayClient = scope.get<NetworkClient>(qualifier = named("GatewayClient"),
    parameters = TermsConditionClientDefinitionParams)
  )
}
