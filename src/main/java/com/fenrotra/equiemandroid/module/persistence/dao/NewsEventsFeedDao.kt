/*
 * Replaces the news_event_feed list in one transaction while upserting the events and news
 * articles it refers to. It reads the feed back as LiveData, newest launch_time first. Content
 * rows are inserted with IGNORE and only those reported as -1 are updated, whereas feed rows are
 * inserted with REPLACE.
 */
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

    @Transaction
    fun saveNewsEventFeed(eventList: List<Event>, newsList: List<NewsArticle>, feedList : List<NewsEventsFeed>){
        // The feed table is cleared first, so no feed row from an earlier save survives. There are
        // no empty-list checks here, so an empty feedList leaves the table empty.
        deleteAll()
        insertOrUpdateEvent(eventList)
        insertOrUpdateNews(newsList)
        // Since the table is empty at this point, REPLACE only acts on duplicates within feedList,
        // where the later row wins.
        insertReplaceOnConflict(feedList)
    }


    // An insert result of -1 means the row already existed, so it gets updated instead
    private fun insertOrUpdateEvent(newsList: List<Event>) {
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
     * No tenancy or hidden filter is applied, so every stored feed row is returned.
     */
    @Transaction
    @Query("select * from news_event_feed order by launch_time desc")
    fun loadFeed(): LiveData<List<NewsEventFeedItem>>
}
