package com.fenrotra.equiemandroid.module.mapping.model

/**
 * Status of a payment intent, named as the gateway sends it, so valueOf(rawValue) maps the
 * gateway's status onto it.
 */
enum class PaymentIntentStatus {
    REQUIRES_PAYMENT_METHOD,
    REQUIRES_CONFIRMATION,
    REQUIRES_ACTION,
    PROCESSING,
    REQUIRES_CAPTURE,
    CANCELED,
    SUCCEEDED
}
