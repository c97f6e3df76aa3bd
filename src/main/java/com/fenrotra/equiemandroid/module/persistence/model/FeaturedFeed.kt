/*
 * Points a featured entry at a news or event id, ordered by sortBy.
 */
package com.fenrotra.equiemandroid.module.persistence.model

data class FeaturedFeed(
    val id: Int? = null,
    val newsId: String? = null,
    val eventId: String? = null,
    val sortBy: Int
)
