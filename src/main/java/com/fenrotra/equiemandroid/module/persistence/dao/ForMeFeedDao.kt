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

/**
 * Stores the For Me feed along with the news, event, product and building info rows it points at,
 * and reads it back in feed order.
 */
@Dao
interface ForMeFeedDao {

    /**
     * All steps run in one transaction, so an observer of loadForMeFeed never sees the feed
     * emptied by deleteAll before the new rows arrive. Content rows are upserted first, then the
     * feed is replaced.
     */
    @Transaction
    fun insertForMeFeed(
        news: List<NewsArticle>,
        event: List<Event>,
        product: List<Product>,
        buildingInfo: List<BuildingInfoArticle>,
        feed: List<ForMeFeed>
    ) {
        // An empty list skips that type's insert and update calls.
        if(news.isNotEmpty())
            insertOrUpdateNews(news)
        if(event.isNotEmpty())
            insertOrUpdateEvent(event)
        if(product.isNotEmpty())
            insertOrUpdateProduct(product)
        if(buildingInfo.isNotEmpty())
            insertOrUpdateBuildingInfo(buildingInfo)
        // Only the feed table is cleared. Content rows not in this batch stay stored, and an empty
        // feed list leaves the feed empty.
        deleteAll()
        // The table was just cleared, so a conflict can only come from duplicate keys within feed.
        // The first row is kept and later ones are dropped.
        insertForMeFeedIgnoreOnConflict(feed)
    }


    // An insert result of -1 means the row already existed, so it gets updated instead
    private fun insertOrUpdateNews(news: List<NewsArticle>) {
        // Insert returns one id per input in the same order, so an index maps each -1 back to its
        // entity. For example, ids [5, -1, 7] send only news[1] to updateNews.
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
     * One row per for_me_feed row, left-joined to the product, news article, event and building
     * info article it names; a row that joins none of them is dropped. Rows come in sort_by order.
     */
    @Transaction
    @Query("SELECT products.id as products_id, products.image_url as products_image_url, products.updating as products_updating, products.name as products_name, products.product_available as products_product_available, products.in_stock as products_in_stock, products.vendor_id as products_vendor_id, products.vendor_name as products_vendor_name, products.vendor_open as products_vendor_open, products.limited_availability as products_limited_availability, products.deal_type as products_deal_type, " +
            "news_articles.id as news_id, news_articles.author_id as news_author_id, news_articles.author_name as news_author_name, news_articles.author_image_url as news_author_image_url, news_articles.body as news_body, news_articles.comments_total_count as news_comments_total_count, news_articles.excerpt as news_excerpt, news_articles.featured_image_url as news_featured_image_url, news_articles.featured as news_featured, news_articles.updating as news_updating, news_articles.has_liked as news_has_liked, news_articles.title as news_title, news_articles.images as news_images, " +
            "events.id as event_id, events.author_id as event_author_id, events.author_name as event_author_name, events.author_image_url as event_author_image_url, events.body as event_body, events.comments_total_count as event_comments_total_count, events.cost as event_cost, events.endAt as event_endAt, events.has_capacity as event_has_capacity, events.featured_image_url as event_featured_image_url, events.has_liked as event_has_liked, events.has_rsvped as event_has_rsvped, events.rsvp_enabled as event_rsvp_enabled, events.updating as event_updating, events.location_name as event_location_name, events.published_at as event_published_at, events.start_at as event_start_at, events.title as event_title, events.has_past as event_has_past, events.images as event_images, events.show_terms_conditions as event_show_terms_conditions, " +
            "building_info_articles.id as building_id, building_info_articles.body as building_body, building_info_articles.excerpt as building_excerpt, building_info_articles.image_url as building_image_url, building_info_articles.title as building_title, building_info_articles.published_at as building_published_at " +
            "FROM for_me_feed " +
            "LEFT OUTER JOIN products on for_me_feed.product_id = products.id " +
            "LEFT OUTER JOIN news_articles on for_me_feed.news_id = news_articles.id " +
            "LEFT OUTER JOIN events on for_me_feed.event_id = events.id " +
            "LEFT OUTER JOIN building_info_articles on for_me_feed.building_info_article_id = building_info_articles.id " +
            "WHERE products.id IS NOT NULL OR news_articles.id IS NOT NULL OR events.id IS NOT NULL OR building_info_articles.id IS NOT NULL " +
            "ORDER BY for_me_feed.sort_by")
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
