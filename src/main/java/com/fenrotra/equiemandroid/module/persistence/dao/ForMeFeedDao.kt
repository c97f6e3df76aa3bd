/*
 * Caches a combined feed of news articles, events, products and building info articles inside one
 * Room transaction. Each content type is upserted: an IGNORE insert first, then an update of only
 * the rows reported as -1. After that, the forMeFeed table is emptied and refilled with the new
 * feed rows. loadForMeFeed reads the feed back as LiveData, keeping only rows whose linked content
 * is visible and belongs to a building listed in the tenancy table.
 */
package com.fenrotra.equiemandroid.module.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.fenrotra.equiemandroid.module.persistence.model.ForMeFeed
import com.fenrotra.equiemandroid.module.persistence.model.ForMeFeedItem
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import com.fenrotra.equiemandroid.module.persistence.model.product.Product

@Dao
interface ForMeFeedDao {

    @Transaction
    fun insertForMeFeed(
        news: List<NewsArticle>,
        event: List<Event>,
        product: List<Product>,
        buildingInfo: List<BuildingInfoArticle>,
        feed: List<ForMeFeed>
    ) {
        // An empty list skips its upsert, so a call with no products leaves the product table as
        // it is. The feed list has no such guard, so an empty feed still clears forMeFeed.
        if(news.isNotEmpty())
            insertOrUpdateNews(news)
        if(event.isNotEmpty())
            insertOrUpdateEvent(event)
        if(product.isNotEmpty())
            insertOrUpdateProduct(product)
        if(buildingInfo.isNotEmpty())
            insertOrUpdateBuildingInfo(buildingInfo)
        // The delete runs after the content upserts and before the feed insert. Because forMeFeed
        // is empty at that point, the IGNORE insert can only drop a row that conflicts with an
        // earlier row of the same feed list, so the first of such duplicates is kept.
        deleteAll()
        insertForMeFeedIgnoreOnConflict(feed)
    }


    // An insert result of -1 means the row already existed, so it gets updated instead
    private fun insertOrUpdateNews(news: List<NewsArticle>) {
        // Insert ids line up with the input by index: for news [a, b, c] returning [12, -1, 13],
        // only b is collected and passed to updateNews.
        val conflictedNews = insertNewsIgnoreOnConflict(news).mapIndexedNotNull { index, id -> if (id == -1L) news[index] else null }
        if(conflictedNews.isNotEmpty())
            updateNews(conflictedNews)
    }

    private fun insertOrUpdateEvent(news: List<Event>) {
        val conflictedNews = insertEventIgnoreOnConflict(news).mapIndexedNotNull { index, id -> if (id == -1L) news[index] else null }
        if(conflictedNews.isNotEmpty())
            updateEvent(conflictedNews)
    }

    private fun insertOrUpdateProduct(news: List<Product>) {
        val conflictedNews = insertProductIgnoreOnConflict(news).mapIndexedNotNull { index, id -> if (id == -1L) news[index] else null }
        if(conflictedNews.isNotEmpty())
            updateProduct(conflictedNews)
    }

    private fun insertOrUpdateBuildingInfo(news: List<BuildingInfoArticle>) {
        val conflictedNews = insertBuildingInfoIgnoreOnConflict(news).mapIndexedNotNull { index, id -> if (id == -1L) news[index] else null }
        if(conflictedNews.isNotEmpty())
            updateBuildingInfo(conflictedNews)
    }

    /**
     * A feed row passes when each of its four references is null or points to a row with hidden =
     * 0 whose building_id is in tenancy. For example, a row whose event is hidden is dropped,
     * while a row with all four ids null is kept. Results come newest launch_time first.
     */
    @Transaction
    @Query("select * from forMeFeed " +
            "where (new_article_id is null or new_article_id in (select id from new_article where building_id in (select building_id from tenancy) and (hidden = 0))) " +
            "and (event_id is null or event_id in (select id from event where building_id in (select building_id from tenancy) and (hidden = 0))) " +
            "and (product_id is null or product_id in (select id from product where building_id in (select building_id from tenancy) and (hidden = 0))) " +
            "and (building_info_article_id is null or building_info_article_id in (select id from building_info_article where building_id in (select building_id from tenancy) and (hidden = 0))) " +
            "order by launch_time desc"
    )
    fun loadForMeFeed(): LiveData<List<ForMeFeedItem>>


    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertForMeFeedIgnoreOnConflict(feed: List<ForMeFeed>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertNewsIgnoreOnConflict(news: List<NewsArticle>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertEventIgnoreOnConflict(news: List<Event>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertProductIgnoreOnConflict(news: List<Product>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertBuildingInfoIgnoreOnConflict(news: List<BuildingInfoArticle>): List<Long>


    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateFeed(feed: List<ForMeFeed>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateNews(news: List<NewsArticle>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateEvent(news: List<Event>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateProduct(news: List<Product>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateBuildingInfo(news: List<BuildingInfoArticle>)


    @Query("DELETE FROM forMeFeed")
    fun deleteAll()
}
