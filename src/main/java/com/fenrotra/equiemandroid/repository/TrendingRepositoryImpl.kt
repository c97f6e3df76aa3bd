/*
 * Serves the trending feed from TrendingFeedDao through NetworkBoundResource and calls
 * TrendingService only when forceRefresh is true. A fetched list is split into articles, events
 * and ordering rows, which are written in one DAO call. Each row's sortBy is the item's position
 * in the response.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.service.TrendingService
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.persistence.dao.TrendingFeedDao
import com.fenrotra.equiemandroid.module.persistence.model.TrendingFeed
import com.fenrotra.equiemandroid.module.persistence.model.TrendingFeedItem
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import com.fenrotra.equiemandroid.module.utils.Resource

class TrendingRepositoryImpl(
    private val trendingFeedDao: TrendingFeedDao,
    private val trendingService: TrendingService
) : TrendingRepository {

    /**
     * Overrides cannot redeclare default values, so callers get the maxItems default of 30 from
     * the interface.
     */
    override fun trendingFeed(maxItems: Int, forceRefresh: Boolean): LiveData<Resource<List<TrendingFeedItem>>> =
        object : NetworkBoundResource<List<TrendingFeedItem>, List<TrendingFeedItem>>() {

            override fun loadFromDb(): LiveData<List<TrendingFeedItem>> =
                trendingFeedDao.loadTrendingFeed()

            // The cached data plays no part in the decision; without forceRefresh no request is
            // made.
            override fun shouldFetch(data: List<TrendingFeedItem>?) = forceRefresh

            override fun createCall(): LiveData<ApiResponse<List<TrendingFeedItem>>> =
                trendingService.trendingFeed(maxItems = maxItems)

            // Asserts a non-null body, so a null body throws here.
            override fun processResponse(response: ApiSuccessResponse<List<TrendingFeedItem>>): List<TrendingFeedItem> =
                response.body!!

            override fun saveCallResult(item: List<TrendingFeedItem>) {
                val articles = mutableListOf<NewsArticle>()
                val events = mutableListOf<Event>()
                val trendingFeeds = mutableListOf<TrendingFeed>()

                // sortBy uses the index in the whole response, so skipped items leave gaps. For a
                // response of article, event, an item with neither, then article, the rows get
                // sortBy 0, 1 and 3.
                item.forEachIndexed { index, trendingFeedItem ->
                    val article = trendingFeedItem.newsArticle
                    val event = trendingFeedItem.event

                    // An item carrying both an article and an event is stored only as an article.
                    if (article != null) {
                        articles.add(article)
                        trendingFeeds.add(
                            TrendingFeed(
                                newsId = article.id,
                                sortBy = index
                            )
                        )
                    } else if (event != null) {
                        events.add(event)
                        trendingFeeds.add(
                            TrendingFeed(
                                eventId = event.id,
                                sortBy = index
                            )
                        )
                    }
                }

                // Articles, events and feed rows go to the DAO together in a single call.
                trendingFeedDao.insertTrendingFeed(articles, events, trendingFeeds)
            }
        }.asLiveData()
}
