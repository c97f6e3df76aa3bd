/*
 * Room entity for the `curated_feed` table. Each row carries a curated feed id, optional ids of a
 * building-info article, event, news item or product, and an ordering value.
 */
package com.fenrotra.equiemandroid.module.persistence.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "curated_feed")
data class CuratedFeed(
    @PrimaryKey(autoGenerate = true) val id: Int? = null,
    @ColumnInfo(name = "curated_feed_id") val curatedFeedId: String,
    @ColumnInfo(name = "building_info_article_id") val buildingInfoArticleId: String? = null,
    @ColumnInfo(name = "event_id") val eventId: String? = null,
    @ColumnInfo(name = "news_id") val newsId: String? = null,
    @ColumnInfo(name = "product_id") val productId: String? = null,
    @ColumnInfo(name = "sort_by") val sortBy: Int
)
