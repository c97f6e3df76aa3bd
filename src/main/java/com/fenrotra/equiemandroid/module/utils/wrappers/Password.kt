package com.fenrotra.equiemandroid.module.utils.wrappers

/**
 * A value class wrapper for a password.
 */
@JvmInline
value class Password(val value: String)
