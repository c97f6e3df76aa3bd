/*
 * Models one curated feed entry that holds optional content objects, and decides whether two
 * entries refer to the same content.
 */
package com.fenrotra.equiemandroid.module.persistence.model

import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import com.fenrotra.equiemandroid.module.persistence.model.product.Product

data class CuratedFeedItem(
    val feedId: String,
    val buildingInfoArticle: BuildingInfoArticle? = null,
    val event: Event? = null,
    val newsArticle: NewsArticle? = null,
    val product: Product? = null
) {
    /**
     * Compares ids of the first kind both items hold, checking event, then product, news article
     * and building info article, and ignores feedId. If one item holds an event and a product and
     * the other only a product, the product ids decide. Items sharing no kind give false.
     */
    fun areItemsTheSame(newItem: CuratedFeedItem): Boolean =
        when {
            event != null && newItem.event != null -> event.id == newItem.event.id
            product != null && newItem.product != null -> product.id == newItem.product.id
            newsArticle != null && newItem.newsArticle != null -> newsArticle.id == newItem.newsArticle.id
            buildingInfoArticle != null && newItem.buildingInfoArticle != null
                    -> buildingInfoArticle.id == newItem.buildingInfoArticle.id
            else -> false
        }
}
