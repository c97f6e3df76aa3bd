/*
 * Builds the GraphQL NetworkClient for the syndicate backend. The USE_DEVELOP_PORTAL flag picks
 * its base url between staging and production, since no url is passed in. Logging follows
 * LOG_API_CALLS. Authentication comes from an access-token interceptor and authenticator over the
 * scoped CredentialsManager and UserDestinationManager. Definition parameters are ignored.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.featureflag.FeatureFlag
import com.fenrotra.equiemandroid.module.featureflag.RuntimeBehavior
import com.fenrotra.equiemandroid.module.network.API
import com.fenrotra.equiemandroid.module.network.Config
import com.fenrotra.equiemandroid.module.network.OkHttpClientFactory
import com.fenrotra.equiemandroid.module.network.client.GraphQLClient
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.interceptor.AccessTokenAuthenticator
import com.fenrotra.equiemandroid.module.network.interceptor.AccessTokenInterceptor
import com.fenrotra.equiemandroid.module.storage.credentials.CredentialsManager
import com.fenrotra.equiemandroid.module.storage.destination.UserDestinationManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SyndicateNetworkClientFactory : (Scope, ParametersHolder) -> NetworkClient {
    override fun invoke(s: Scope, parameters: ParametersHolder): NetworkClient {
        val credentialsManager: CredentialsManager = s.get()
        val behavior: RuntimeBehavior = s.get()

        // base url
        val baseUrl = if (behavior.isFeatureEnabled(FeatureFlag.USE_DEVELOP_PORTAL)) {
            Config.syndicateStagingBaseUrl
        } else {
            Config.syndicateProdBaseUrl
        }
        val edition = Config.editionId

        // api
        val api = API(baseUrl, edition)
        api.isLoggingEnabled = behavior.isFeatureEnabled(FeatureFlag.LOG_API_CALLS)

        return GraphQLClient(
            api,
            OkHttpClientFactory(
                AccessTokenInterceptor(credentialsManager, s.get<UserDestinationManager>()),
                AccessTokenAuthenticator(credentialsManager, s.get<UserDestinationManager>())
            )
        )
    }
}
