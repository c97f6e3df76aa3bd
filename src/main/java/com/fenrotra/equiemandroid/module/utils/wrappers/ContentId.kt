package com.fenrotra.equiemandroid.module.utils.wrappers

/**
 * A value class wrapper for a content id.
 */
@JvmInline
value class ContentId(val value: String)
