package com.fenrotra.equiemandroid.module.utils.wrappers

/**
 * A value class wrapper for a mobile number.
 */
@JvmInline
value class MobileNumber(val value: String)
