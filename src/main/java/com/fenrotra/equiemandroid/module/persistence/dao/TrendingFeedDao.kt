/*
 * Caches the trending feed in one transaction. News articles and events are upserted (an IGNORE
 * insert, then an update of the rows reported as -1), and trending_feed is emptied and refilled
 * with the new feed rows. loadTrendingFeed returns the stored rows as LiveData, filtered to
 * visible content from buildings listed in the tenancy table.
 */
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

@Dao
interface TrendingFeedDao {
    @Transaction
    fun insertTrendingFeed(
        news: List<NewsArticle>,
        event: List<Event>,
        feed: List<TrendingFeed>
    ) {
        // An empty news or event list skips its upsert, but deleteAll always runs, so an empty
        // feed clears trending_feed.
        if (news.isNotEmpty())
            insertOrUpdateNews(news)

        if (event.isNotEmpty())
            insertOrUpdateEvent(event)

        deleteAll()
        // The table was just emptied, so IGNORE can only drop a row that duplicates an earlier one
        // in the same list, and the first is kept.
        insertTrendingFeedIgnoreOnConflict(feed)
    }

    // An insert result of -1 means the row already existed, so it gets updated instead
    private fun insertOrUpdateNews(news: List<NewsArticle>) {
        // Ids come back in input order, so index i of the result belongs to news[i].
        val conflictedNews =
            insertNewsIgnoreOnConflict(news).mapIndexedNotNull { index, id -> if (id == -1L) news[index] else null }
        if (conflictedNews.isNotEmpty())
            updateNews(conflictedNews)
    }

    private fun insertOrUpdateEvent(events: List<Event>) {
        // For events [e1, e2] inserted as [-1, 8], only e1 is updated, because its row already
        // existed.
        val conflictedEvents =
            insertEventIgnoreOnConflict(events).mapIndexedNotNull { index, id -> if (id == -1L) events[index] else null }
        if (conflictedEvents.isNotEmpty())
            updateEvent(conflictedEvents)
    }

    /**
     * A row is kept when its news and event references are each null or point to a row with hidden
     * = 0 whose building is listed in tenancy. Results come newest launch_time first.
     */
    @Transaction
    @Query(
        """
            select * from trending_feed
                where (new_article_id is null 
                    or new_article_id in 
                    (select id from new_article 
                        where building_id in (select building_id from tenancy) 
                        and (hidden = 0))
                    ) and (event_id is null
                    or event_id in 
                    (select id from event 
                        where building_id in (select building_id from tenancy) 
                        and (hidden = 0))
                    ) order by launch_time desc
        """
    )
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
