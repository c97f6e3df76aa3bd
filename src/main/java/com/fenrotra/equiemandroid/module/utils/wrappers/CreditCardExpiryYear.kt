package com.fenrotra.equiemandroid.module.utils.wrappers

/**
 * A value class wrapper for a credit card expiry year.
 */
@JvmInline
value class CreditCardExpiryYear(val value: Int)
