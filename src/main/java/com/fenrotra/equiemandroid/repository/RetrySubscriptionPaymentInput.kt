/*
 * Carries the subscription and payment method ids used to retry a subscription payment.
 */
package com.fenrotra.equiemandroid.repository

data class RetrySubscriptionPaymentInput(val subscriptionUuid: String, val paymentGatewayPaymentMethodId : String)
