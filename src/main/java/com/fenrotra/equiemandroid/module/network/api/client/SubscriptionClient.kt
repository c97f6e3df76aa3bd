/*
 * Sends the two subscription mutations through the shared NetworkClient and returns its Response
 * unchanged, with no retry, caching or error mapping here.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.gateway.CancelSubscriptionMutation
import com.fenrotra.equiemandroid.module.network.gateway.RetrySubscriptionChargeMutation

class SubscriptionClient(private val client: NetworkClient) : SubscriptionClientService {
    /**
     * The caller's subscriptionId is passed as the mutation's subscriptionUuid argument, without
     * being checked or converted.
     */
    override suspend fun cancelSubscription(subscriptionId: String): Response<CancelSubscriptionMutation.Data> =
        CancelSubscriptionMutation(subscriptionUuid = subscriptionId).let { client.mutate(it) }

    /**
     * The three ids are forwarded by name, one to one, and the return type is inferred from
     * client.mutate.
     */
    override suspend fun retrySubscriptionCharge(
        subscriptionId: String,
        paymentGatewayCustomerId: String,
        paymentGatewayPaymentMethodId: String
    ) =
        RetrySubscriptionChargeMutation(
        subscriptionId = subscriptionId,
        paymentGatewayCustomerId = paymentGatewayCustomerId,
        paymentGatewayPaymentMethodId = paymentGatewayPaymentMethodId
            ).let { client.mutate(it) }
}
