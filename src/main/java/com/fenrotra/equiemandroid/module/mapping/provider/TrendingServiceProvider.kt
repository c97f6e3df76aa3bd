/*
 * Fetches the trending feed and exposes it as LiveData, turning the query payload into one list
 * that mixes events and news articles. trendingFeed hands Coroutines.ioThenMain a block that calls
 * the client and maps the payload with transformTrendingFeedItem. Its two callbacks assign the
 * resulting LiveData's value: a success or empty response, or an error response. The LiveData is
 * returned at once and holds no value until one of those callbacks runs.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.common.from
import com.fenrotra.equiemandroid.module.mapping.service.TrendingService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.TrendingClientService
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery
import com.fenrotra.equiemandroid.module.persistence.model.TrendingFeedItem
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import com.fenrotra.equiemandroid.module.utils.Coroutines
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class TrendingServiceProvider : TrendingService, KoinComponent {

    override fun trendingFeed(maxItems: Int): LiveData<ApiResponse<List<TrendingFeedItem>>> {
        // Resolved through Koin only when the block first reads it, on each call to trendingFeed.
        val trendingClientService: TrendingClientService by lazy { get() }
        val trendingFeedResult = MutableLiveData<ApiResponse<List<TrendingFeedItem>>>()
        Coroutines.ioThenMain(
            {
                // A null data payload becomes ApiEmptyResponse rather than an error, so observers
                // must handle three outcomes.
                trendingClientService.trendingFeed(maxItems).data?.let {
                    ApiResponse.create(it.transformTrendingFeedItem())
                } ?: ApiEmptyResponse()
            },
            { error -> trendingFeedResult.value = ApiResponse.create(error) },
            { result -> trendingFeedResult.value = result }
        )
        return trendingFeedResult
    }

    /**
     * Keeps the feed's edge order. An edge that resolves to both an event and a news article is
     * added only as an event, because the event check comes first.
     */
    fun TrendingFeedQuery.Data.transformTrendingFeedItem(): List<TrendingFeedItem> {
        val list = ArrayList<TrendingFeedItem>()
        val data = trendingContentFeed

        data.edges.forEach {
            val event = it.asEventOccurrenceEdge?.node?.fragments?.occurenceData
            val news = it.asNewsEdge?.node?.fragments?.newsData

            // This when has no else branch, so edges of any other kind are dropped and the list
            // can be shorter than edges.
            when {
                event != null -> list.add(TrendingFeedItem(event = Event.from(event)))
                news != null -> list.add(TrendingFeedItem(newsArticle = NewsArticle.from(news)))
            }
        }
        return list
    }
}
