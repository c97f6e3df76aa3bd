/*
 * Wraps either an event or a news article as one trending feed entry, and tells whether two
 * entries point at the same underlying item by comparing the wrapped object's id.
 */
package com.fenrotra.equiemandroid.module.persistence.model

import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle

data class TrendingFeedItem(
    val id: Int? = null,
    val event: Event? = null,
    val newsArticle: NewsArticle? = null
) {
    fun areItemsTheSame(newItem: TrendingFeedItem): Boolean {
        val event = event
        val newEvent = newItem.event

        val newsArticle = newsArticle
        val newNewsArticle = newItem.newsArticle

        // Events are compared before articles; a pair where one side has only an event and the
        // other only an article, or where both are empty, gives false.
        return when {
            event != null && newEvent != null -> {
                event.id == newEvent.id
            }
            newsArticle != null && newNewsArticle != null -> {
                newsArticle.id == newNewsArticle.id
            }
            else -> {
                false
            }
        }
    }
}
