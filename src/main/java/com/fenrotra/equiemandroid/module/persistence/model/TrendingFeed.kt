/*
 * Orders trending entries by sortBy, each with an optional news or event id.
 */
package com.fenrotra.equiemandroid.module.persistence.model

data class TrendingFeed(
    val id: Int? = null,
    val newsId: String? = null,
    val eventId: String? = null,
    val sortBy: Int
)
