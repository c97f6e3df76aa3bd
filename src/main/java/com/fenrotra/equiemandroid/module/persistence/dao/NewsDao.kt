/*
 * Stores news articles and the latest_news_feed rows that order them, and offers single-column
 * updates for like state, comment count and an updating flag. Article writes go through
 * insertOrUpdate, which inserts with IGNORE and updates only the articles reported as already
 * present. saveLatestNewsFeed wraps that upsert, a deduplicating delete and the feed insert in one
 * transaction.
 */
package com.fenrotra.equiemandroid.module.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.fenrotra.equiemandroid.module.persistence.model.news.LatestNewsFeed
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle

@Dao
interface NewsDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertIgnoreOnConflict(news: NewsArticle): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertIgnoreOnConflict(news: List<NewsArticle>): List<Long>


    fun insertOrUpdate(news: NewsArticle){
        // Room returns -1 when the insert was ignored because of a conflict, which is the only
        // case that falls through to update.
        val id = insertIgnoreOnConflict(news)
        if(id == -1L){
            update(news)
        }
    }

    // An insert result of -1 means the row already existed, so it gets updated instead
    fun insertOrUpdate(news: List<NewsArticle>){
        val conflictedNews = insertIgnoreOnConflict(news).mapIndexedNotNull { index, id -> if (id == -1L) news[index] else null }
        if(conflictedNews.isNotEmpty())
            update(conflictedNews)
    }


    @Transaction
    fun saveLatestNewsFeed(news: List<NewsArticle>, latestNewsFeed: List<LatestNewsFeed>){
        // Articles are written before the feed rows. deleteLatestNews then runs on the feed rows
        // already stored, before the new ones are added, and the REPLACE insert overwrites any
        // stored row that conflicts with an incoming one.
        insertOrUpdate(news)
        deleteLatestNews()
        insertLatestNewsFeedReplaceOnConflict(latestNewsFeed)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNewsFeed(latestNewsFeed: List<LatestNewsFeed>)




    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLatestNewsFeedReplaceOnConflict(latestNewsFeed: List<LatestNewsFeed>): List<Long>


    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(news: NewsArticle)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(news: List<NewsArticle>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateLatestNewsFeed(latestNewsFeed: List<LatestNewsFeed>)


    @Query("DELETE FROM latest_news_feed")
    fun clearAllLatestNewsFeed()

    /**
     * Keeps only the ids returned by the grouped subquery, so at most one row per article_id value
     * survives.
     */
    @Query("DELETE FROM latest_news_feed where id NOT IN (select id from latest_news_feed group by article_id order by id asc)")
    fun deleteLatestNews()

    /**
     * Inner join: articles without a feed row are left out, and an article referenced by two feed
     * rows appears twice, ordered by sort_by.
     */
    @Query("SELECT news_articles.* FROM news_articles JOIN latest_news_feed ON latest_news_feed.article_id = news_articles.id ORDER BY latest_news_feed.sort_by")
    fun loadLatestNewsFeed(): LiveData<List<NewsArticle>>


    @Query("select * from news_articles where id = :id")
    fun loadById(id: String): LiveData<NewsArticle?>

    /**
     * When no article has the given id, the update changes nothing and raises no error.
     */
    @Query("UPDATE news_articles SET updating = :isUpdateInProgress WHERE id = :id")
    fun updateInProgress(id: String, isUpdateInProgress: Boolean)

    @Query("UPDATE news_articles SET has_liked = :hasLiked WHERE id = :id")
    fun updateLike(id: String, hasLiked: Boolean)

    @Query("UPDATE news_articles SET comments_total_count = :count WHERE id = :id")
    fun updateCommentsCount(id: String, count: Int)
}
