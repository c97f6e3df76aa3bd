/*
 * Loads the personalised feed and delivers it as LiveData. fetchForMeFeed runs the request through
 * Coroutines.ioThenMain and converts the outcome into an ApiResponse. transformForMeFeedItem does
 * the conversion: it turns each edge of the query data into a ForMeFeedItem with the matching
 * model. The caller receives the LiveData at once, and it holds no value until one of the
 * callbacks assigns it.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.common.from
import com.fenrotra.equiemandroid.module.mapping.service.ForMeService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.ForMeClientService
import com.fenrotra.equiemandroid.module.network.gateway.ForMeFeedQuery
import com.fenrotra.equiemandroid.module.persistence.model.ForMeFeedItem
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import com.fenrotra.equiemandroid.module.persistence.model.product.Product
import com.fenrotra.equiemandroid.module.utils.Coroutines
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ForMeServiceProvider : ForMeService, KoinComponent {

    /**
     * Returns the LiveData before the request finishes. A thrown failure reaches onError and
     * becomes an error response, and a successful result from work is assigned unchanged.
     */
    override fun fetchForMeFeed(productImageSize: Pair<Int, Int>): LiveData<ApiResponse<List<ForMeFeedItem>>> {
        // The client is resolved from Koin by a delegate declared inside the method, so each call
        // sets up its own lookup.
        val api by inject<ForMeClientService>()
        val result = MutableLiveData<ApiResponse<List<ForMeFeedItem>>>()
        Coroutines.ioThenMain(work = {
            val response = api.fetchForMeFeed(productImageSize)
            when (response.data) {
                // A response with no data becomes an empty response rather than an error, so
                // observers must handle this third case.
                null -> ApiEmptyResponse()
                else -> ApiResponse.create(transformForMeFeedItem(response.data!!))
            }
        }, onError = {
            result.value = ApiResponse.create(it)
        }, onSuccess = {
            result.value = it
        })
        return result
    }

    /**
     * Unknown edge types are dropped, so the list can be shorter than the edges. For example, five
     * edges with one unrecognised type give four items.
     */
    fun transformForMeFeedItem(data: ForMeFeedQuery.Data): List<ForMeFeedItem> {
        val edges = data.forMeContentFeed.edges
        val items = mutableListOf<ForMeFeedItem>()
        edges.forEach {
            // Each safe call chain is non-null only when the edge has that concrete type and
            // carries the fragment.
            val bookableProductNode = it.asBookableProductContentEdge?.node?.fragments?.bookableProductData
            val buildingInfoNode = it.asBuildingInfoEdge?.node?.fragments?.buildingInfoPostData
            val dealNode = it.asDealContentEdge?.node?.fragments?.dealData
            val eventNode = it.asEventOccurrenceEdge?.node?.fragments?.occurenceData
            val newsNode = it.asNewsEdge?.node?.fragments?.newsData
            val plainProductNode = it.asPlainProductContentEdge?.node?.fragments?.plainProductData
            val subProductNode = it.asSubscriptionProductContentEdge?.node?.fragments?.subscriptionProductData

            // The first non-null node wins. Bookable, deal, plain and subscription products all
            // fill the same product slot, so callers cannot tell these kinds apart afterwards.
            val item: ForMeFeedItem? = when {
                bookableProductNode != null -> ForMeFeedItem(product = Product.from(bookableProductNode))
                buildingInfoNode != null -> ForMeFeedItem(buildingInfoArticle = BuildingInfoArticle.from(buildingInfoNode))
                dealNode != null -> ForMeFeedItem(product = Product.from(dealNode))
                eventNode != null -> ForMeFeedItem(event = Event.from(eventNode))
                newsNode != null -> ForMeFeedItem(newsArticle = NewsArticle.from(newsNode))
                plainProductNode != null -> ForMeFeedItem(product = Product.from(plainProductNode))
                subProductNode != null -> ForMeFeedItem(product = Product.from(subProductNode))
                else -> null
            }

            // Adds the item only when one was built, and keeps the edge order.
            item?.let(items::add)
        }
        return items
    }

}
