/*
 * Contract for two subscription actions: cancelling one, and retrying its charge with a given
 * gateway customer and payment method. SubscriptionClient fulfils it with one mutation per call.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.gateway.CancelSubscriptionMutation
import com.fenrotra.equiemandroid.module.network.gateway.RetrySubscriptionChargeMutation

interface SubscriptionClientService {
    suspend fun cancelSubscription(subscriptionId: String): Response<CancelSubscriptionMutation.Data>
    suspend fun retrySubscriptionCharge(
        subscriptionId: String,
        paymentGatewayCustomerId: String,
        paymentGatewayPaymentMethodId: String
    ): Response<RetrySubscriptionChargeMutation.Data>
}
