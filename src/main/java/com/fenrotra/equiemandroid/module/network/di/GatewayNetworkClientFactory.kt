/*
 * Builds the GraphQL NetworkClient for the gateway. Its base url is the first definition
 * parameter, or the user's current gateway destination when that parameter is null.
 * RuntimeBehavior flags decide whether API call logging is on. Requests run through an OkHttp
 * stack with an access-token interceptor and authenticator built over the scoped
 * CredentialsManager. Because a new client is assembled on each call, flag changes affect only
 * clients resolved later.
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

object GatewayNetworkClientFactory : (Scope, ParametersHolder) -> NetworkClient {
    override fun invoke(s: Scope, parameters: ParametersHolder): NetworkClient {
        // base url, passed as the first definition parameter
        val gatewayBaseUrl = parameters.component1<String?>()
        val behavior: RuntimeBehavior = s.get()

        val syndicateBaseUrl = if (behavior.isFeatureEnabled(FeatureFlag.USE_DEVELOP_PORTAL)) {
            Config.syndicateStagingBaseUrl
        } else {
            Config.syndicateProdBaseUrl
        }
        val edition = Config.editionId

        // api
        val api = API(gatewayBaseUrl ?: s.get<UserDestinationManager>().getCurrentGatewayUrl(), edition)
        api.isLoggingEnabled = behavior.isFeatureEnabled(FeatureFlag.LOG_API_CALLS)

        val syndicateApi = API(syndicateBaseUrl, edition)
        syndicateApi.isLoggingEnabled = behavior.isFeatureEnabled(FeatureFlag.LOG_API_CALLS)

        val credentialsManager: CredentialsManager = s.get()

        // The interceptor and authenticator share the same CredentialsManager instance, resolved
        // once above.
        return GraphQLClient(
            api,
            OkHttpClientFactory(
                AccessTokenInterceptor(credentialsManager, s.get<UserDestinationManager>()),
                AccessTokenAuthenticator(credentialsManager, s.get<UserDestinationManager>())
            )
        )
    }
}
