/*
 * Saves and reads the featured feed, which mixes news articles and events. In one transaction,
 * insertFeaturedFeed upserts both entity lists with the insert-with-IGNORE then update pattern and
 * then replaces every featuredFeed row. loadFeaturedFeed unions two selects over featuredFeed into
 * FeaturedFeedItem rows ordered by position.
 */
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
     * The first select gives each featuredFeed row with a non-null id, with every news and event
     * column set to NULL. The second gives the featuredFeed rows whose id is found in eventFeed,
     * with event columns taken from events. UNION drops rows that match in every column, and the
     * dotted aliases are the column names the result rows are read from.
     */
    @Query("SELECT featuredFeed.position as \"featured.position\", featuredFeed.id as \"featured.id\", NULL as \"news.id\",  NULL as \"news.title\", NULL as \"news.timestamp\",  NULL as \"news.excerpt\", NULL as \"news.imageUrl\", NULL as \"news.imageOrientation\", NULL as \"event.id\", NULL as \"event.title\", NULL as \"event.timestamp\", NULL as \"event.imageUrl\", NULL as \"event.imageOrientation\" FROM featuredFeed LEFT JOIN newsArticles ON featuredFeed.id = newsArticles.id AND featuredFeed.type = \"NEWS_ITEM\" WHERE NOT featuredFeed.id IS NULL\n" +
            "\n" +
            "UNION\n" +
            "\n" +
            "SELECT featuredFeed.position as \"featured.position\", featuredFeed.id as \"featured.id\", NULL as \"news.id\",  NULL as \"news.title\", NULL as \"news.timestamp\",  NULL as \"news.excerpt\", NULL as \"news.imageUrl\", NULL as \"news.imageOrientation\", eventFeed.id as \"event.id\", events.title as \"event.title\", events.timestamp as \"event.timestamp\", events.imageUrl as \"event.imageUrl\", events.imageOrientation as \"event.imageOrientation\" FROM featuredFeed LEFT JOIN eventFeed ON eventFeed.id = featuredFeed.id LEFT JOIN events ON eventFeed.id = events.id WHERE NOT eventFeed.id IS NULL\n" +
            "ORDER BY \"featured.position\"")
    fun loadFeaturedFeed(): LiveData<List<FeaturedFeedItem>>

    /**
     * Unlike insertCuratedFeed, the deleteAll step here clears every featuredFeed row, not just
     * one feed id's rows.
     */
    @Transaction
    fun insertFeaturedFeed(news: List<NewsArticle>, event: List<Event>, feed: List<FeaturedFeed>) {
        if (news.isNotEmpty()) {
            insertOrUpdateNews(news)
        }
        if (event.isNotEmpty()) {
            insertOrUpdateEvent(event)
        }

        deleteAll()
        insertFeaturedFeedIgnoreOnConflict(feed)
    }

    /**
     * With row ids [-1, 8], only the first article is passed to updateNews.
     */
    private fun insertOrUpdateNews(news: List<NewsArticle>) {
        val rowIds = insertNewsIgnoreOnConflict(news)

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
     * Same steps for events; when no insert conflicts, updateEvent is never called.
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
