/*
 * Carries the outcome of retrying a subscription charge. Every field has a default, so a caller
 * can set only the fields that apply, such as a client secret alongside a payment intent status.
 */
package com.fenrotra.equiemandroid.module.mapping.model

import com.fenrotra.equiemandroid.module.network.gateway.type.SubscriptionPaymentStatus

data class RetrySubscriptionChargeResult(val isPaymentSuccessful: Boolean = false,
                                         val paymentIntentStatus: PaymentIntentStatus? = null,
                                         val clientSecret: String? = null,
                                         val failureMessage: String? = null,
                                         val subscriptionPaymentStatus: SubscriptionPaymentStatus? = null) {

    /**
     * Returns true only for REQUIRES_ACTION, so a null status returns false.
     */
    fun getRequiresAction(): Boolean {
        return paymentIntentStatus == PaymentIntentStatus.REQUIRES_ACTION
    }
}
