/*
 * Holds an optional event or news article for one feed entry.
 */
package com.fenrotra.equiemandroid.module.persistence.model

import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle

data class NewsEventFeedItem(
    val event: Event? = null,
    val newsArticle: NewsArticle? = null
) {
    /**
     * The article wins if both are set; the result is null when neither is.
     */
    fun asPost(): Post? = newsArticle ?: event
}
