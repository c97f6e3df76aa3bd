/*
 * Loads the featured content feed from a client service and publishes it as LiveData of
 * ApiResponse. The first ioThenMain block fetches the feed and maps its edges through
 * transformFeaturedFeedItem into FeaturedFeedItem values, each holding either an Event or a
 * NewsArticle. The other two blocks assign values to the returned MutableLiveData.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fenrotra.equiemandroid.module.mapping.common.from
import com.fenrotra.equiemandroid.module.mapping.service.FeaturedFeedService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.FeaturedFeedClientService
import com.fenrotra.equiemandroid.module.network.gateway.FeaturedFeedQuery
import com.fenrotra.equiemandroid.module.persistence.model.FeaturedFeedItem
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import com.fenrotra.equiemandroid.module.utils.Coroutines

import kotlin.LazyThreadSafetyMode

import org.koin.core.component.KoinComponent

class FeaturedFeedServiceProvider : FeaturedFeedService, KoinComponent {
    override fun fetchFeaturedFeed(): LiveData<ApiResponse<List<FeaturedFeedItem>>> {
        // A new delegate is made on each call, and the Koin lookup happens on first use inside the
        // first block.
        val featuredFeedClientService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().scopeRegistry.rootScope.get<FeaturedFeedClientService>()
        }
        val data = MutableLiveData<ApiResponse<List<FeaturedFeedItem>>>()
        Coroutines.ioThenMain(
            {
                val response = featuredFeedClientService.featuredFeed()
                // Null response data short-circuits to ApiEmptyResponse instead of mapping.
                ApiResponse.create(transformFeaturedFeedItem(response.data ?: return@ioThenMain ApiEmptyResponse())).apply {
                    return@ioThenMain this
                }
            },
            {
                data.value = ApiResponse.create(it)
            },
            {
                // Assigning value directly is only allowed on the main thread.
                data.value = it
            })
        return data
    }

    /**
     * Edges that are neither event occurrences nor news become null and are dropped by mapNotNull,
     * so edges [event, unknown, news] give two items.
     */
    fun transformFeaturedFeedItem(data: FeaturedFeedQuery.Data) = data.featuredContentFeed.edges.mapNotNull { it ->
        val eventData = it.asEventOccurrenceEdge?.node?.fragments?.occurenceData
        val newsData = it.asNewsEdge?.node?.fragments?.newsData
        // Event data is checked first, so an edge carrying both fragments yields only an event
        // item.
        when {
            eventData != null -> {
                FeaturedFeedItem(
                    event = Event.from(eventData)
                )
            }
            newsData != null -> {
                FeaturedFeedItem(
                    newsArticle = NewsArticle.from(newsData)
                )
            }
            else -> null
        }
    }
}
