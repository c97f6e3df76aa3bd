package com.fenrotra.equiemandroid.module.utils.wrappers

/**
 * A value class wrapper for an apartment id.
 */
@JvmInline
value class ApartmentId(val value: String?)
