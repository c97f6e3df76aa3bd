package com.fenrotra.equiemandroid.module.utils.wrappers

/**
 * A value class wrapper for a credit card expiry month.
 */
@JvmInline
value class CreditCardExpiryMonth(val value: Int)
