/*
 * Builds the EventClientService by resolving the GATEWAY_CLIENT NetworkClient from the Koin scope
 * and wrapping it in an EventClient.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.EventClient
import com.fenrotra.equiemandroid.module.network.api.client.EventClientService
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object EventClientFactory : (Scope, ParametersHolder) -> EventClientService {

    override fun invoke(scope: Scope, params: ParametersHolder): EventClientService {
        // EventClientParameters hands the gateway definition one null argument, and the params
        // given here are not forwarded.
        val gatewayClient =
            scope.get<NetworkClient>(named(GATEWAY_CLIENT), EventClientParameters)
        return EventClient(gatewayClient)
    }
}
