package com.fenrotra.equiemandroid.module.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.fenrotra.equiemandroid.module.persistence.model.FeaturedFeed
import com.fenrotra.equiemandroid.module.persistence.model.FeaturedFeedItem
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle

@Dao
interface FeaturedFeedDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertNewsIgnoreOnConflict(news: List<NewsArticle>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertEventIgnoreOnConflict(events: List<Event>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertFeaturedFeedIgnoreOnConflict(feed: List<FeaturedFeed>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateNews(news: List<NewsArticle>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateEvent(events: List<Event>)

    @Query("DELETE FROM featuredFeed")
    fun deleteAll()

    /**
     * One row per featured_feed row, left-joined to the news article and the event it names; a
     * row that joins neither is dropped. Rows come in sort_by order.
     */
    @Query("SELECT news_articles.id as news_id, news_articles.author_id as news_author_id, news_articles.author_name as news_author_name, news_articles.author_image_url as news_author_image_url, news_articles.body as news_body, news_articles.comments_total_count as news_comments_total_count, news_articles.excerpt as news_excerpt, news_articles.featured_image_url as news_featured_image_url, news_articles.featured as news_featured, news_articles.updating as news_updating, news_articles.has_liked as news_has_liked, news_articles.title as news_title, news_articles.images as news_images, " +
            "events.id as event_id, events.author_id as event_author_id, events.author_name as event_author_name, events.author_image_url as event_author_image_url, events.body as event_body, events.comments_total_count as event_comments_total_count, events.cost as event_cost, events.endAt as event_endAt, events.has_capacity as event_has_capacity, events.featured_image_url as event_featured_image_url, events.has_liked as event_has_liked, events.has_rsvped as event_has_rsvped, events.rsvp_enabled as event_rsvp_enabled, events.updating as event_updating, events.location_name as event_location_name, events.published_at as event_published_at, events.start_at as event_start_at, events.title as event_title, events.has_past as event_has_past, events.images as event_images, events.show_terms_conditions as event_show_terms_conditions " +
            "FROM featured_feed " +
            "LEFT OUTER JOIN news_articles on featured_feed.news_id = news_articles.id " +
            "LEFT OUTER JOIN events on featured_feed.event_id = events.id " +
            "WHERE news_articles.id IS NOT NULL OR events.id IS NOT NULL " +
            "ORDER BY featured_feed.sort_by")
    fun loadFeaturedFeed(): LiveData<List<FeaturedFeedItem>>

    /**
     * Upserts and the feed swap commit together. A failure leaves the earlier featured feed
     * intact.
     */
    @Transaction
    fun insertFeaturedFeed(news: List<NewsArticle>, event: List<Event>, feed: List<FeaturedFeed>) {
        // Empty lists are skipped, so no insert or update runs for that type.
        if (news.isNotEmpty()) {
            insertOrUpdateNews(news)
        }
        if (event.isNotEmpty()) {
            insertOrUpdateEvent(event)
        }

        // deleteAll empties the entire featuredFeed table before the new entries go in.
        // Conflicting entries are then skipped.
        deleteAll()
        insertFeaturedFeedIgnoreOnConflict(feed)
    }

    /**
     * Insert-then-update upsert: only articles whose insert returned -1 are updated.
     */
    private fun insertOrUpdateNews(news: List<NewsArticle>) {
        val rowIds = insertNewsIgnoreOnConflict(news)

        // Row ids match news by index. For example, [3, -1, -1] updates the second and third
        // articles.
        val toUpdate = rowIds.mapIndexedNotNull { index, rowId ->
            when (rowId) {
                -1L -> news[index]
                else -> null
            }
        }

        if (toUpdate.isNotEmpty()) {
            updateNews(toUpdate)
        }
    }

    /**
     * Same upsert pattern as insertOrUpdateNews, for events.
     */
    private fun insertOrUpdateEvent(events: List<Event>) {
        val rowIds = insertEventIgnoreOnConflict(events)

        val toUpdate = rowIds.mapIndexedNotNull { index, rowId ->
            when (rowId) {
                -1L -> events[index]
                else -> null
            }
        }

        if (toUpdate.isNotEmpty()) {
            updateEvent(toUpdate)
        }
    }
}
