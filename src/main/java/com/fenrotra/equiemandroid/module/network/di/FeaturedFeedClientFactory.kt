/*
 * Creates the FeaturedFeedClientService by looking up the NetworkClient registered as
 * GATEWAY_CLIENT and passing it to a FeaturedFeedClient.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.FeaturedFeedClient
import com.fenrotra.equiemandroid.module.network.api.client.FeaturedFeedClientService
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object FeaturedFeedClientFactory : (Scope, ParametersHolder) -> FeaturedFeedClientService {

    override fun invoke(scope: Scope, params: ParametersHolder): FeaturedFeedClientService {
        // FeaturedFeedClientParameters passes a single null value to the gateway definition, and
        // this factory's own params are ignored.
        val gatewayClient =
            scope.get<NetworkClient>(named(GATEWAY_CLIENT), FeaturedFeedClientParameters)
        return FeaturedFeedClient(gatewayClient)
    }
}
