/*
 * Saves and reads curated feeds that mix products, news articles, events and building info
 * articles. In one transaction, insertCuratedFeed upserts each non-empty entity list with an
 * insert-with-IGNORE then update pattern, then replaces one feed's membership rows.
 * loadCuratedFeed reads a feed back by joining its membership rows to the four entity tables,
 * producing CuratedFeedItem rows with each entity's columns under its own prefix.
 */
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

    /**
     * Each IGNORE insert returns one row id per input item, in order, with -1 where the id already
     * exists; the private insertOrUpdate helpers read those ids to pick the rows to update.
     */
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

    /**
     * Updates match rows by primary key; REPLACE resolves a clash with another unique constraint
     * by removing the clashing row.
     */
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
     * One row per curated_feed row of this feed, left-joined to the product, news article, event
     * and building info article it names; a row that joins none of them is dropped. Rows come in
     * sort_by order. Each table's columns carry its own prefix, so that CuratedFeedItem gets each
     * part from its own columns.
     */
    @Query("SELECT curated_feed.curated_feed_id as feedId, " +
            "products.id as products_id, products.image_url as products_image_url, products.updating as products_updating, products.name as products_name, products.product_available as products_product_available, products.in_stock as products_in_stock, products.vendor_id as products_vendor_id, products.vendor_name as products_vendor_name, products.vendor_open as products_vendor_open, products.limited_availability as products_limited_availability, products.deal_type as products_deal_type, " +
            "news_articles.id as news_id, news_articles.author_id as news_author_id, news_articles.author_name as news_author_name, news_articles.author_image_url as news_author_image_url, news_articles.body as news_body, news_articles.comments_total_count as news_comments_total_count, news_articles.excerpt as news_excerpt, news_articles.featured_image_url as news_featured_image_url, news_articles.featured as news_featured, news_articles.updating as news_updating, news_articles.has_liked as news_has_liked, news_articles.title as news_title, news_articles.images as news_images, " +
            "events.id as event_id, events.author_id as event_author_id, events.author_name as event_author_name, events.author_image_url as event_author_image_url, events.body as event_body, events.comments_total_count as event_comments_total_count, events.cost as event_cost, events.endAt as event_endAt, events.has_capacity as event_has_capacity, events.featured_image_url as event_featured_image_url, events.has_liked as event_has_liked, events.has_rsvped as event_has_rsvped, events.rsvp_enabled as event_rsvp_enabled, events.updating as event_updating, events.location_name as event_location_name, events.published_at as event_published_at, events.start_at as event_start_at, events.title as event_title, events.has_past as event_has_past, events.images as event_images, events.show_terms_conditions as event_show_terms_conditions, " +
            "building_info_articles.id as building_id, building_info_articles.body as building_body, building_info_articles.excerpt as building_excerpt, building_info_articles.image_url as building_image_url, building_info_articles.title as building_title, building_info_articles.published_at as building_published_at " +
            "FROM curated_feed " +
            "LEFT OUTER JOIN products on curated_feed.product_id = products.id " +
            "LEFT OUTER JOIN news_articles on curated_feed.news_id = news_articles.id " +
            "LEFT OUTER JOIN events on curated_feed.event_id = events.id " +
            "LEFT OUTER JOIN building_info_articles on curated_feed.building_info_article_id = building_info_articles.id " +
            "WHERE curated_feed.curated_feed_id = :feedId AND (products.id IS NOT NULL OR news_articles.id IS NOT NULL OR events.id IS NOT NULL OR building_info_articles.id IS NOT NULL) " +
            "ORDER BY curated_feed.sort_by")
    /**
     * Room watches every table named in the query, so the LiveData re-runs it after changes to
     * curated_feed or to any of the four joined tables.
     */
    fun loadCuratedFeed(feedId: String): LiveData<List<CuratedFeedItem>>

    /**
     * Entities are written before the feed rows so that, once committed, the joins in
     * loadCuratedFeed can find them. Only feedId's old rows are deleted, while the rows in feed
     * are inserted as given, whatever feed id they carry.
     */
    @Transaction
    fun insertCuratedFeed(news: List<NewsArticle>,
                          event: List<Event>,
                          product: List<Product>,
                          buildingInfo: List<BuildingInfoArticle>,
                          feed: List<CuratedFeed>,
                          feedId: String) {
        // An empty list skips both the insert and the update call for that entity type.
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

        // Deleting this feed's rows first means items left out of the new feed disappear while
        // other feeds' rows stay; with IGNORE alone, stale rows would remain.
        deleteAll(feedId)
        insertCuratedFeedIgnoreOnConflict(feed)
    }

    /**
     * For row ids [3, -1, -1], the insert added the first article, and the second and third are
     * then updated in one call.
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
     * Same insert-then-update steps for events; a list with no conflicts makes only the insert
     * call.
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
     * Same steps for products, keeping existing product rows and overwriting their columns instead
     * of deleting them.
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
     * Same steps for building info articles, matching BuildingInfoDao.insertOrUpdate.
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
     * Removes only rows whose feedId equals the argument, leaving other feeds' rows untouched.
     */
    @Query("DELETE FROM curatedFeed WHERE feedId = :feedId")
    fun deleteAll(feedId: String)
}
