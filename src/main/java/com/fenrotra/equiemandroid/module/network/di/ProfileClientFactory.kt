/*
 * Builds the ProfileClientService by fetching the GATEWAY_CLIENT NetworkClient from the Koin scope
 * and handing it to a ProfileClient.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.ProfileClient
import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ProfileClientFactory : (Scope, ParametersHolder) -> ProfileClientService {

    override fun invoke(scope: Scope, params: ParametersHolder): ProfileClientService {
        // ProfileClientParameters sends a single null argument to the gateway definition, and this
        // factory's params are ignored.
        val gatewayClient =
            scope.get<NetworkClient>(named(GATEWAY_CLIENT), ProfileClientParameters)
        return ProfileClient(gatewayClient)
    }
}
