/*
 * Declares the parking operations as suspend functions that return raw Apollo responses, so
 * callers can depend on this interface rather than on AccessParkingClient.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.gateway.BeltelorCheckoutMutation
import com.fenrotra.equiemandroid.module.network.gateway.BeltelorOptInOutMutation

interface AccessParkingClientService {

    suspend fun beltelorOptInOut(
        enabled: Boolean
    ): Response<BeltelorOptInOutMutation.Data>

    suspend fun exitCheckout(
        laneId: Int,
        paymentGatewayCardId: String
    ): Response<BeltelorCheckoutMutation.Data>
}
