package com.fenrotra.equiemandroid.module.utils.wrappers

/**
 * A value class wrapper for a name.
 */
@JvmInline
value class Name(val value: String)
