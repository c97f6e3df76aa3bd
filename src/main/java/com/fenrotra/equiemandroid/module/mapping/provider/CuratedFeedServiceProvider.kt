/*
 * Fetches one curated feed through an injected client and converts the response into
 * CuratedFeedItem rows for observers. fetchCuratedFeed hands back a LiveData right away, then
 * passes three lambdas to Coroutines.ioThenMain: a fetch-and-convert block, an error handler and a
 * result handler. Both handlers write the outcome into that LiveData. transformCuratedFeedItem
 * does the conversion, mapping each feed edge to at most one item tagged with the feed id.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fenrotra.equiemandroid.module.mapping.common.from
import com.fenrotra.equiemandroid.module.mapping.service.CuratedFeedService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.CuratedFeedClientService
import com.fenrotra.equiemandroid.module.network.gateway.CuratedFeedQuery
import com.fenrotra.equiemandroid.module.network.gateway.fragment.BookableProductData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.BuildingInfoPostData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.DealData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.NewsData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.OccurenceData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PlainProductData
import com.fenrotra.equiemandroid.module.network.gateway.fragment.SubscriptionProductData
import com.fenrotra.equiemandroid.module.persistence.model.CuratedFeedItem
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import com.fenrotra.equiemandroid.module.persistence.model.product.Product
import com.fenrotra.equiemandroid.module.utils.Coroutines

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CuratedFeedServiceProvider: CuratedFeedService, KoinComponent {

    override fun fetchCuratedFeed(
        feedId: String,
        productImageSize: Pair<Int, Int>,
    ): LiveData<ApiResponse<List<CuratedFeedItem>>> {

        // The Koin inject delegate is lazy, so the client is resolved on first access inside the
        // fetch block, once per call of this method.
        val client: CuratedFeedClientService by inject()

        // Returned before the fetch completes and starts with no value, so observers see nothing
        // until one of the handlers assigns a response.
        val data = MutableLiveData<ApiResponse<List<CuratedFeedItem>>>()

        // The handlers assign data.value, and LiveData only allows value assignment from the main
        // thread. Any exception from the fetch or the conversion reaches the error handler
        // instead.
        Coroutines.ioThenMain(
            {
                val response = client.fetchCuratedFeed(
                    id = feedId,
                    productImageSize = productImageSize
                )

                // A response without data becomes ApiEmptyResponse rather than an error, so
                // callers must handle an empty state separately from a failure.
                response.data?.let {
                    ApiResponse.create(transformCuratedFeedItem(it, feedId))
                } ?: ApiEmptyResponse<List<CuratedFeedItem>>()
            },
            {error ->
                data.value = ApiResponse.create(error)
            },
            {response ->
                data.value = response
            }
        )

        return data
    }

    /**
     * Public and free of side effects, so it can convert query data that was fetched elsewhere;
     * feedId is copied into every item.
     */
    fun transformCuratedFeedItem(
        data: CuratedFeedQuery.Data,
        feedId: String,
    ): List<CuratedFeedItem> {

        val edges = data.curatedFeed.edges

        // Edges whose type matches none of the seven fragments are dropped. For example, three
        // edges with one unknown type yield two items.
        return edges.mapNotNull {
            val bookableProductData = it.asBookableProductContentEdge?.node?.fragments?.bookableProductData
            val buildingInfoPostData = it.asBuildingInfoEdge?.node?.fragments?.buildingInfoPostData
            val dealData = it.asDealContentEdge?.node?.fragments?.dealData
            val occurenceData = it.asEventOccurrenceEdge?.node?.fragments?.occurenceData
            val newsData = it.asNewsEdge?.node?.fragments?.newsData
            val plainProductData = it.asPlainProductContentEdge?.node?.fragments?.plainProductData
            val subscriptionProductData = it.asSubscriptionProductContentEdge?.node?.fragments?.subscriptionProductData

            // The first non-null fragment in this order wins. Four of the branches fill the
            // product field, so callers cannot tell deals from subscriptions by field alone.
            when {
                bookableProductData != null -> CuratedFeedItem(feedId = feedId, product = Product.from(bookableProductData))
                buildingInfoPostData != null -> CuratedFeedItem(feedId = feedId, buildingInfoArticle = BuildingInfoArticle.from(buildingInfoPostData))
                dealData != null -> CuratedFeedItem(feedId = feedId, product = Product.from(dealData))
                occurenceData != null -> CuratedFeedItem(feedId = feedId, event = Event.from(occurenceData))
                newsData != null -> CuratedFeedItem(feedId = feedId, newsArticle = NewsArticle.from(newsData))
                plainProductData != null -> CuratedFeedItem(feedId = feedId, product = Product.from(plainProductData))
                subscriptionProductData != null -> CuratedFeedItem(feedId = feedId, product = Product.from(subscriptionProductData))
                else -> null
            }
        }
    }
}
