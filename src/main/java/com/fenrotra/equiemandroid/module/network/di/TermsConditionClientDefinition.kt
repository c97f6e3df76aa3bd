package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.TermsConditionClient
import com.fenrotra.equiemandroid.module.network.api.client.TermsConditionClientService
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object TermsConditionClientDefinition : Function2<Scope, DefinitionParameters, TermsConditionClientService> {
  /**
   * This Koin definition ignores the caller's params and resolves the NetworkClient qualified
   * "GatewayClient", passing it one null parameter from TermsConditionClientDefinitionParams.
   */
  override fun invoke(scope: Scope, params: DefinitionParameters): TermsConditionClientService = TermsConditionClient(
    client = scope.get<NetworkClient>(qualifier = named("GatewayClient"),
    parameters = TermsConditionClientDefinitionParams)
  )
}
