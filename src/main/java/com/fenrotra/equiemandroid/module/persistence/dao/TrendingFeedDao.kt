package com.fenrotra.equiemandroid.module.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.fenrotra.equiemandroid.module.persistence.model.TrendingFeed
import com.fenrotra.equiemandroid.module.persistence.model.TrendingFeedItem
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle

/**
 * Stores the trending feed with the news and event rows it points at, and reads it back in feed
 * order.
 */
@Dao
interface TrendingFeedDao {
    /**
     * Content is upserted before the feed is replaced, all in one transaction, so readers see
     * either the old feed or the new one. Empty content lists are skipped.
     */
    @Transaction
    fun insertTrendingFeed(
        news: List<NewsArticle>,
        event: List<Event>,
        feed: List<TrendingFeed>
    ) {
        if (news.isNotEmpty())
            insertOrUpdateNews(news)

        if (event.isNotEmpty())
            insertOrUpdateEvent(event)

        deleteAll()
        // The table was just cleared, so only duplicate keys within feed can conflict. The first
        // row is kept and later ones are dropped.
        insertTrendingFeedIgnoreOnConflict(feed)
    }

    // An insert result of -1 means the row already existed, so it gets updated instead
    private fun insertOrUpdateNews(news: List<NewsArticle>) {
        // Ids come back in input order. For example, ids [3, -1] mean news[1] already existed and
        // gets updated.
        val conflictedNews =
            insertNewsIgnoreOnConflict(news).mapIndexedNotNull { index, id -> if (id == -1L) news[index] else null }
        if (conflictedNews.isNotEmpty())
            updateNews(conflictedNews)
    }

    private fun insertOrUpdateEvent(events: List<Event>) {
        val conflictedEvents =
            insertEventIgnoreOnConflict(events).mapIndexedNotNull { index, id -> if (id == -1L) events[index] else null }
        if (conflictedEvents.isNotEmpty())
            updateEvent(conflictedEvents)
    }

    /**
     * One row per trending_feed row, left-joined to the news article and the event it names; a
     * row that joins neither is dropped. Rows come in sort_by order.
     */
    @Transaction
    @Query("SELECT news_articles.id as news_id, news_articles.author_id as news_author_id, news_articles.author_name as news_author_name, news_articles.author_image_url as news_author_image_url, news_articles.body as news_body, news_articles.comments_total_count as news_comments_total_count, news_articles.excerpt as news_excerpt, news_articles.featured_image_url as news_featured_image_url, news_articles.featured as news_featured, news_articles.updating as news_updating, news_articles.has_liked as news_has_liked, news_articles.title as news_title, news_articles.images as news_images, " +
        "events.id as event_id, events.author_id as event_author_id, events.author_name as event_author_name, events.author_image_url as event_author_image_url, events.body as event_body, events.comments_total_count as event_comments_total_count, events.cost as event_cost, events.endAt as event_endAt, events.has_capacity as event_has_capacity, events.featured_image_url as event_featured_image_url, events.has_liked as event_has_liked, events.has_rsvped as event_has_rsvped, events.rsvp_enabled as event_rsvp_enabled, events.updating as event_updating, events.location_name as event_location_name, events.published_at as event_published_at, events.start_at as event_start_at, events.title as event_title, events.has_past as event_has_past, events.images as event_images, events.show_terms_conditions as event_show_terms_conditions " +
        "FROM trending_feed " +
        "LEFT OUTER JOIN news_articles on trending_feed.news_id = news_articles.id " +
        "LEFT OUTER JOIN events on trending_feed.event_id = events.id " +
        "WHERE news_articles.id IS NOT NULL OR events.id IS NOT NULL " +
        "ORDER BY trending_feed.sort_by")
    fun loadTrendingFeed(): LiveData<List<TrendingFeedItem>>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertTrendingFeedIgnoreOnConflict(feed: List<TrendingFeed>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertNewsIgnoreOnConflict(news: List<NewsArticle>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertEventIgnoreOnConflict(events: List<Event>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateNews(news: List<NewsArticle>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateEvent(events: List<Event>)

    @Query("DELETE FROM trending_feed")
    fun deleteAll()
}
