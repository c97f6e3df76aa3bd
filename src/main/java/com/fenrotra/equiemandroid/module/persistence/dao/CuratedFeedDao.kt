package com.fenrotra.equiemandroid.module.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.fenrotra.equiemandroid.module.persistence.model.CuratedFeed
import com.fenrotra.equiemandroid.module.persistence.model.CuratedFeedItem
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import com.fenrotra.equiemandroid.module.persistence.model.product.Product

@Dao
interface CuratedFeedDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertNewsIgnoreOnConflict(news: List<NewsArticle>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertEventIgnoreOnConflict(news: List<Event>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertProductIgnoreOnConflict(news: List<Product>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertBuildingInfoIgnoreOnConflict(news: List<BuildingInfoArticle>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertCuratedFeedIgnoreOnConflict(feed: List<CuratedFeed>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateNews(news: List<NewsArticle>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateEvent(news: List<Event>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateProduct(news: List<Product>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateBuildingInfo(news: List<BuildingInfoArticle>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateFeed(feed: List<CuratedFeed>)

    /**
     * Every UNION branch selects the same columns in the same order, writing NULL where it has no
     * source. This lets each row map onto CuratedFeedItem by the prefixed names. Adding a column
     * means adding it to all four branches at the same position. Each branch filters on feedId by
     * itself. UNION, not UNION ALL, keeps identical rows from different branches only once.
     */
    @Query("SELECT curatedFeed.position as \"curated.position\", curatedFeed.id as \"curated.id\", NULL as \"news.id\",  NULL as \"news.title\", NULL as \"news.timestamp\",  NULL as \"news.excerpt\", NULL as \"news.imageUrl\", NULL as \"news.imageOrientation\", NULL AS \"event.id\", NULL as \"event.title\", NULL as \"event.timestamp\", NULL as \"event.imageUrl\", NULL as \"event.imageOrientation\", NULL AS \"product.id\", NULL as \"product.name\", NULL as \"product.price\", NULL as \"product.imageUrl\", NULL as \"product.imageOrientation\", NULL AS \"buildingInfo.id\", NULL as \"buildingInfo.title\", NULL as \"buildingInfo.timestamp\", NULL as \"buildingInfo.imageUrl\", NULL as \"buildingInfo.imageOrientation\" FROM curatedFeed LEFT JOIN newsArticles ON curatedFeed.id = newsArticles.id AND curatedFeed.type = \"NEWS_ITEM\" WHERE NOT curatedFeed.id IS NULL AND curatedFeed.feedId = :feedId\n" +
            "\n" +
            "UNION\n" +
            "\n" +
            "SELECT curatedFeed.position as \"curated.position\", curatedFeed.id as \"curated.id\", NULL as \"news.id\",  NULL as \"news.title\", NULL as \"news.timestamp\",  NULL as \"news.excerpt\", NULL as \"news.imageUrl\", NULL as \"news.imageOrientation\", eventFeed.id AS \"event.id\", events.title as \"event.title\", events.timestamp as \"event.timestamp\", events.imageUrl as \"event.imageUrl\", events.imageOrientation as \"event.imageOrientation\", NULL AS \"product.id\", NULL as \"product.name\", NULL as \"product.price\", NULL as \"product.imageUrl\", NULL as \"product.imageOrientation\", NULL AS \"buildingInfo.id\", NULL as \"buildingInfo.title\", NULL as \"buildingInfo.timestamp\", NULL as \"buildingInfo.imageUrl\", NULL as \"bulidingInfo.imageOrientation\" FROM curatedFeed LEFT JOIN eventFeed ON eventFeed.id = curatedFeed.id LEFT JOIN events ON eventFeed.id = events.id WHERE NOT eventFeed.id IS NULL AND curatedFeed.feedId = :feedId\n" +
            "\n" +
            "UNION\n" +
            "\n" +
            "SELECT curatedFeed.position as \"curated.position\", curatedFeed.id as \"curated.id\", NULL as \"news.id\",  NULL as \"news.title\", NULL as \"news.timestamp\",  NULL as \"news.excerpt\", NULL as \"news.imageUrl\", NULL as \"news.imageOrientation\", NULL AS \"event.id\", NULL as \"event.title\", NULL as \"event.timestamp\", NULL as \"event.imageUrl\", NULL as \"event.imageOrientation\", products.id AS \"product.id\", products.name as \"product.name\", products.price as \"product.price\", products.imageUrl as \"product.imageUrl\", products.imageOrientation as \"product.imageOrientation\", NULL AS \"buildingInfo.id\", NULL as \"buildingInfo.title\", NULL as \"buildingInfo.timestamp\", NULL as \"buildingInfo.imageUrl\", NULL as \"buildingInfo.imageOrientation\" FROM curatedFeed LEFT JOIN products ON curatedFeed.id = products.id AND curatedFeed.type = \"PRODUCT_ITEM\" WHERE NOT curatedFeed.id IS NULL AND curatedFeed.feedId = :feedId\n" +
            "\n" +
            "UNION\n" +
            "\n" +
            "SELECT curatedFeed.position as \"curated.position\", curatedFeed.id as \"curated.id\", NULL as \"news.id\",  NULL as \"news.title\", NULL as \"news.timestamp\",  NULL as \"news.excerpt\", NULL as \"news.imageUrl\", NULL as \"news.imageOrientation\", NULL AS \"event.id\", NULL as \"event.title\", NULL as \"event.timestamp\", NULL as \"event.imageUrl\", NULL as \"event.imageOrientation\", NULL AS \"product.id\", NULL as \"product.name\", NULL as \"product.price\", NULL as \"product.imageUrl\", NULL as \"product.imageOrientation\", buildingInfoArticles.id AS \"buildingInfo.id\", buildingInfoArticles.title as \"buildingInfo.title\", buildingInfoArticles.timestamp as \"buildingInfo.timestamp\", buildingInfoArticles.imageUrl as \"buildingInfo.imageUrl\", buildingInfoArticles.imageOrientation as \"buildingInfo.imageOrientation\" FROM curatedFeed LEFT JOIN buildingInfoArticles ON curatedFeed.id = buildingInfoArticles.id AND curatedFeed.type = \"MORE_INFO_ITEM\" WHERE NOT curatedFeed.id IS NULL AND curatedFeed.feedId = :feedId\n" +
            "ORDER BY \"curated.position\"")
    /**
     * Room re-runs the query whenever any table it reads changes.
     */
    fun loadCuratedFeed(feedId: String): LiveData<List<CuratedFeedItem>>

    /**
     * All upserts and the feed swap commit together or not at all. Only rows with this feedId are
     * cleared. The feed list is inserted as given, so its rows should carry the same feedId for a
     * later call to clear them.
     */
    @Transaction
    fun insertCuratedFeed(news: List<NewsArticle>,
                          event: List<Event>,
                          product: List<Product>,
                          buildingInfo: List<BuildingInfoArticle>,
                          feed: List<CuratedFeed>,
                          feedId: String) {
        // Empty lists are skipped, so that type gets no insert or update call.
        if (news.isNotEmpty()) {
            insertOrUpdateNews(news)
        }
        if (event.isNotEmpty()) {
            insertOrUpdateEvent(event)
        }
        if (product.isNotEmpty()) {
            insertOrUpdateProduct(product)
        }
        if (buildingInfo.isNotEmpty()) {
            insertOrUpdateBuildingInfo(buildingInfo)
        }

        // Delete before insert so entries dropped from the new feed disappear. A feed row that
        // still conflicts is skipped, not replaced.
        deleteAll(feedId)
        insertCuratedFeedIgnoreOnConflict(feed)
    }

    /**
     * Same insert-then-update upsert as the other DAOs: rows ignored on insert are updated
     * instead.
     */
    private fun insertOrUpdateNews(news: List<NewsArticle>) {
        val rowIds = insertNewsIgnoreOnConflict(news)

        // The row ids line up with news by index. For example, [-1, 12] updates only the first
        // article.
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

    /**
     * Same upsert pattern as insertOrUpdateNews, for products.
     */
    private fun insertOrUpdateProduct(products: List<Product>) {
        val rowIds = insertProductIgnoreOnConflict(products)

        val toUpdate = rowIds.mapIndexedNotNull { index, rowId ->
            when (rowId) {
                -1L -> products[index]
                else -> null
            }
        }

        if (toUpdate.isNotEmpty()) {
            updateProduct(toUpdate)
        }
    }

    /**
     * Same upsert pattern as insertOrUpdateNews, for building info articles.
     */
    private fun insertOrUpdateBuildingInfo(buildingInfoArticle: List<BuildingInfoArticle>) {
        val rowIds = insertBuildingInfoIgnoreOnConflict(buildingInfoArticle)

        val toUpdate = rowIds.mapIndexedNotNull { index, rowId ->
            when (rowId) {
                -1L -> buildingInfoArticle[index]
                else -> null
            }
        }

        if (toUpdate.isNotEmpty()) {
            updateBuildingInfo(toUpdate)
        }
    }

    /**
     * Clears only this feed's entries; other feeds keep theirs.
     */
    @Query("DELETE FROM curatedFeed WHERE feedId = :feedId")
    fun deleteAll(feedId: String)
}
