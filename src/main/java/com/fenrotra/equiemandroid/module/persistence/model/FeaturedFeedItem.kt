/*
 * Pairs a featured entry's id with its resolved event or news article, and tells whether two
 * entries show the same content.
 */
package com.fenrotra.equiemandroid.module.persistence.model

import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle

data class FeaturedFeedItem(
    val id: Int? = null,
    val event: Event? = null,
    val newsArticle: NewsArticle? = null
) {
    /**
     * Event ids are checked first, and the id field is not compared.
     */
    fun areItemsTheSame(newItem: FeaturedFeedItem): Boolean =
        when {
            event != null && newItem.event != null -> event.id == newItem.event.id
            newsArticle != null && newItem.newsArticle != null -> newsArticle.id == newItem.newsArticle.id
            else -> false
        }
}
