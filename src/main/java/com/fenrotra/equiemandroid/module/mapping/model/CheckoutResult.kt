/*
 * Pairs an order with optional payment intent data; requiresAction is false whenever the status is
 * null.
 */
package com.fenrotra.equiemandroid.module.mapping.model

import com.fenrotra.equiemandroid.module.persistence.model.order.Order

data class CheckoutResult(
    val order: Order,
    val paymentIntentClientSecret: String?,
    val paymentIntentStatus: PaymentIntentStatus?
) {
    val requiresAction: Boolean
        get() = paymentIntentStatus == PaymentIntentStatus.REQUIRES_ACTION
}
