/*
 * Builds the SearchClientService around the GATEWAY_CLIENT NetworkClient and, unlike the other
 * factories, forwards a gateway URL taken from the caller's parameters.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.SearchClient
import com.fenrotra.equiemandroid.module.network.api.client.SearchClientService
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SearchClientFactory : (Scope, ParametersHolder) -> SearchClientService {

    override fun invoke(scope: Scope, params: ParametersHolder): SearchClientService {
        // The caller must pass the URL as the first parameter, typed String, and the lookup fails
        // without it.
        val gatewayUrl = params.elementAt<String>(0, String::class)
        val gatewayClient =
            scope.get<NetworkClient>(named(GATEWAY_CLIENT), SearchClientParameters(gatewayUrl))
        return SearchClient(gatewayClient)
    }
}
