/*
 * Builds the AnonymousSyndicateClientService for Koin from the NetworkClient registered under the
 * SyndicateClient qualifier.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.AnonymousSyndicateClient
import com.fenrotra.equiemandroid.module.network.api.client.AnonymousSyndicateClientService
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AnonymousSyndicateClientDefinition :
  Function2<Scope, ParametersHolder, AnonymousSyndicateClientService> {
  override fun invoke(scope: Scope, params: ParametersHolder): AnonymousSyndicateClientService =
    AnonymousSyndicateClient(
      client = scope.get<NetworkClient>(qualifier = named("SyndicateClient"),
    parameters = null)
    )
}
