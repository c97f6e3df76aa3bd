/*
 * Puts two parking mutations behind AccessParkingClientService. Each one is built from its
 * arguments and sent through NetworkClient.mutate without passing isAuthRequest. The Apollo
 * Response comes back unchanged for the caller to inspect.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.gateway.BeltelorCheckoutMutation
import com.fenrotra.equiemandroid.module.network.gateway.BeltelorOptInOutMutation

class AccessParkingClient(private val client: NetworkClient) : AccessParkingClientService {

    override suspend fun beltelorOptInOut(enabled: Boolean): Response<BeltelorOptInOutMutation.Data> {
        val mutation = BeltelorOptInOutMutation(enabled = enabled)
        return client.mutate(mutation)
    }

    override suspend fun exitCheckout(laneId: Int, paymentGatewayCardId: String): Response<BeltelorCheckoutMutation.Data> {
        // The third argument is sent as an absent Input, so that variable is left out of the
        // request, and the fourth is fixed to false; only the lane and the card come from the
        // caller.
        val mutation = BeltelorCheckoutMutation(
            laneId = laneId,
            paymentGatewayCardId = paymentGatewayCardId,
            Input.absent(),
            false
        )
        return client.mutate(mutation)
    }
}
