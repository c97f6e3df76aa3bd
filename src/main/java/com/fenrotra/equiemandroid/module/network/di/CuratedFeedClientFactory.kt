/*
 * Creates the CuratedFeedClientService by looking up the GATEWAY_CLIENT NetworkClient in the Koin
 * scope and wrapping it in a CuratedFeedClient.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.CuratedFeedClient
import com.fenrotra.equiemandroid.module.network.api.client.CuratedFeedClientService
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CuratedFeedClientFactory : (Scope, ParametersHolder) -> CuratedFeedClientService {

    override fun invoke(scope: Scope, params: ParametersHolder): CuratedFeedClientService {
        // The lookup passes CuratedFeedClientParameters, which holds only a null value, and
        // ignores the incoming params.
        val gatewayClient =
            scope.get<NetworkClient>(named(GATEWAY_CLIENT), CuratedFeedClientParameters)
        return CuratedFeedClient(gatewayClient)
    }
}
