/*
 * Builds the AuthenticatedSyndicateClientService for Koin from the NetworkClient under the
 * SyndicateClient qualifier, the same qualifier the anonymous syndicate definition looks up.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.AuthenticatedSyndicateClient
import com.fenrotra.equiemandroid.module.network.api.client.AuthenticatedSyndicateClientService
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AuthenticatedSyndicateClientDefinition :
  Function2<Scope, ParametersHolder, AuthenticatedSyndicateClientService> {
  override fun invoke(scope: Scope, params: ParametersHolder): AuthenticatedSyndicateClientService =
    AuthenticatedSyndicateClient(
      client = scope.get<NetworkClient>(qualifier = named("SyndicateClient"),
    parameters = null)
    )
}
