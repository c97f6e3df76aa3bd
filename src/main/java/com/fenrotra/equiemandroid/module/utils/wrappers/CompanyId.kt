package com.fenrotra.equiemandroid.module.utils.wrappers

/**
 * A value class wrapper for a company id.
 */
@JvmInline
value class CompanyId(val value: String?)
