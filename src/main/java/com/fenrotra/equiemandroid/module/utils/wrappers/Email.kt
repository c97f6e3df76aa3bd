package com.fenrotra.equiemandroid.module.utils.wrappers

/**
 * A value class wrapper for an email.
 */
@JvmInline
value class Email(val value: String)
