package com.fenrotra.equiemandroid.module.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.fenrotra.equiemandroid.module.persistence.model.NewsEventFeedItem
import com.fenrotra.equiemandroid.module.persistence.model.NewsEventsFeed
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle

@Dao
interface NewsEventsFeedDao {

    /**
     * The feed table is cleared first, and empty lists are not skipped because inserting an empty
     * list just returns no ids. The whole save runs in one transaction, and feed rows replace
     * existing rows on conflict.
     */
    @Transaction
    fun saveNewsEventFeed(eventList: List<Event>, newsList: List<NewsArticle>, feedList : List<NewsEventsFeed>){
        deleteAll()
        insertOrUpdateEvent(eventList)
        insertOrUpdateNews(newsList)
        insertReplaceOnConflict(feedList)
    }


    // An insert result of -1 means the row already existed, so it gets updated instead
    private fun insertOrUpdateEvent(newsList: List<Event>) {
        // Ids come back in input order, so each -1 marks an existing event, and only those events
        // are updated.
        val conflictedEvent = insertEventsIgnoreOnConflict(newsList).mapIndexedNotNull { index, id -> if (id == -1L) newsList[index] else null  }
        if(conflictedEvent.isNotEmpty())
            updateEvents(conflictedEvent)
    }

    private fun insertOrUpdateNews(newsList: List<NewsArticle>) {
        val conflictedNews = insertNewsIgnoreOnConflict(newsList).mapIndexedNotNull { index, id -> if (id == -1L) newsList[index] else null }
        if(conflictedNews.isNotEmpty())
            updateNews(conflictedNews)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReplaceOnConflict(newsEventsFeed: List<NewsEventsFeed>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertNewsIgnoreOnConflict(news: List<NewsArticle>): List<Long>


    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertEventsIgnoreOnConflict(events: List<Event>): List<Long>


    @Update
    fun updateNews(news: List<NewsArticle>)

    @Update
    fun updateEvents(event: List<Event>)


    @Insert
    fun insertEvents(events: List<Event>)


    @Update
    fun update(newsEventsFeed: NewsEventsFeed)


    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertArticles(articles : List<NewsArticle>)


    @Query("DELETE FROM news_event_feed")
    fun deleteAll()


    /**
     * One row per news_events_feed row, left-joined to the event and the news article it names; a
     * row that joins neither is dropped. Rows come in sort_by order.
     */
    @Transaction
    @Query("SELECT events.id as id, events.author_id as author_id, events.author_name as author_name, events.author_image_url as author_image_url, events.body as body, events.comments_total_count as comments_total_count, events.cost as cost, events.endAt as endAt, events.has_capacity as has_capacity, events.featured_image_url as featured_image_url, events.has_liked as has_liked, events.has_rsvped as has_rsvped, events.rsvp_enabled as rsvp_enabled, events.updating as updating, events.location_name as location_name, events.published_at as published_at, events.start_at as start_at, events.title as title, events.has_past as has_past, events.show_terms_conditions as show_terms_conditions, " +
            "news_articles.id as news_id, news_articles.author_id as news_author_id, news_articles.author_name as news_author_name, news_articles.author_image_url as news_author_image_url, news_articles.body as news_body, news_articles.comments_total_count as news_comments_total_count, news_articles.excerpt as news_excerpt, news_articles.featured_image_url as news_featured_image_url, news_articles.featured as news_featured, news_articles.updating as news_updating, news_articles.has_liked as news_has_liked, news_articles.published_at as news_published_at, news_articles.title as news_title " +
            "FROM news_events_feed " +
            "LEFT OUTER JOIN events ON news_events_feed.event_id = events.id " +
            "LEFT OUTER JOIN news_articles ON news_events_feed.article_id = news_articles.id " +
            "WHERE events.id IS NOT NULL OR news_articles.id IS NOT NULL " +
            "ORDER BY news_events_feed.sort_by")
    fun loadFeed(): LiveData<List<NewsEventFeedItem>>
}
