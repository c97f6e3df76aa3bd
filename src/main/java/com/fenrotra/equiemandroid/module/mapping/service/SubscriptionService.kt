/*
 * Declares the subscription calls: cancelling a subscription by uuid, and retrying its charge with
 * a payment gateway and payment method id; each result arrives through a LiveData ApiResponse.
 */
package com.fenrotra.equiemandroid.module.mapping.service

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.mapping.model.RetrySubscriptionChargeResult
import com.fenrotra.equiemandroid.module.network.ApiResponse

interface SubscriptionService {

  /**
   * Emits the uuid of the cancelled subscription.
   */
  fun cancelSubscription(subscriptionUuid: String): LiveData<ApiResponse<String>>

  fun retrySubscriptionCharge(
    subscriptionUuid: String,
    paymentGateWayId: String,
    paymentGateWayPaymentMethodId: String
  ): LiveData<ApiResponse<RetrySubscriptionChargeResult>>
}
