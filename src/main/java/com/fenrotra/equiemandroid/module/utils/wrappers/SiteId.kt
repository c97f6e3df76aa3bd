package com.fenrotra.equiemandroid.module.utils.wrappers

/**
 * A value class wrapper for a site id.
 */
@JvmInline
value class SiteId(val value: String)
