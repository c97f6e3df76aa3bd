package com.fenrotra.equiemandroid.module.persistence.model

/**
 * Both icon URLs are nullable but have no default, so callers must pass them explicitly.
 */
data class Quicklink(
    val id: String,
    val title: String,
    val url: String,
    val iconUrl: String?,
    val iconUrlDark: String?,
    val sortBy: Int
)
