package com.fenrotra.equiemandroid.module.utils.wrappers

/**
 * A value class wrapper for a credit card CVC.
 */
@JvmInline
value class CreditCardCvc(val value: String)
