/*
 * Orders feed entries by sortBy; the row, event and article ids may be null.
 */
package com.fenrotra.equiemandroid.module.persistence.model

data class NewsEventsFeed(
    val id: Int? = null,
    val eventId: String? = null,
    val articleId: String? = null,
    val sortBy: Int
)
