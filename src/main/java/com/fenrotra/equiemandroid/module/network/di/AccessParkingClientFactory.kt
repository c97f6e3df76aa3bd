/*
 * Builds the AccessParkingClientService for Koin by resolving the NetworkClient registered under
 * the GATEWAY_CLIENT qualifier and wrapping it in an AccessParkingClient.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.AccessParkingClient
import com.fenrotra.equiemandroid.module.network.api.client.AccessParkingClientService
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AccessParkingClientFactory :
    (Scope, ParametersHolder) -> AccessParkingClientService {

    override fun invoke(scope: Scope, params: ParametersHolder): AccessParkingClientService {
        // AccessParkingClientParameters gives the gateway definition one null argument, and this
        // factory's own params are not passed on.
        val gatewayClient =
            scope.get<NetworkClient>(named(GATEWAY_CLIENT), AccessParkingClientParameters)
        return AccessParkingClient(gatewayClient)
    }
}
