package com.fenrotra.equiemandroid.module.utils.wrappers

/**
 * A value class wrapper for a credit card number.
 */
@JvmInline
value class CreditCardNumber(val value: String)
