/*
 * Gives callers a cached, observable featured feed. The caller watches the DAO's featured-feed
 * query, and shouldFetch returns forceRefresh alone, so only the caller's flag triggers a network
 * call. After a successful call, processResponse unwraps the body and saveCallResult splits the
 * items into news articles and events. It adds one ordering row per stored item that records the
 * item's position, then writes all three lists to the DAO together.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.service.FeaturedFeedService
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.persistence.dao.FeaturedFeedDao
import com.fenrotra.equiemandroid.module.persistence.model.FeaturedFeed
import com.fenrotra.equiemandroid.module.persistence.model.FeaturedFeedItem
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import com.fenrotra.equiemandroid.module.utils.Resource

class FeaturedFeedRepositoryImpl(
    private val featuredFeedFeedDao: FeaturedFeedDao,
    private val featuredFeedService: FeaturedFeedService
) : FeaturedFeedRepository {

    override fun featuredFeed(forceRefresh: Boolean): LiveData<Resource<List<FeaturedFeedItem>>> {
        return object : NetworkBoundResource<List<FeaturedFeedItem>, List<FeaturedFeedItem>>() {

            override fun saveCallResult(item: List<FeaturedFeedItem>) {

                val events = mutableListOf<Event>()
                val newsArticles = mutableListOf<NewsArticle>()
                val featuredFeed = mutableListOf<FeaturedFeed>()

                // News is tested before events, so an item carrying both is stored only as news.
                // An item with neither is skipped but keeps its index, so [event, empty, news]
                // stores positions 0 and 2.
                item.forEachIndexed { index, it ->
                    it.run {
                        if (newsArticle != null) {
                            newsArticles.add(newsArticle)
                            // The row fills the id slot for its kind and leaves the other null;
                            // the last argument is the item's index in the response, which keeps
                            // the server's order.
                            featuredFeed.add(FeaturedFeed(null, newsArticle.id, null, index))
                        } else if (event != null) {
                            events.add(event)
                            featuredFeed.add(FeaturedFeed(null, null, event.id, index))
                        }
                    }
                }

                // Articles, events and ordering rows are handed over in a single call.
                featuredFeedFeedDao.insertFeaturedFeed(newsArticles, events, featuredFeed)
            }

            /**
             * The cached data passed in is not consulted.
             */
            override fun shouldFetch(data: List<FeaturedFeedItem>?): Boolean = forceRefresh

            override fun loadFromDb(): LiveData<List<FeaturedFeedItem>> = featuredFeedFeedDao.loadFeaturedFeed()

            override fun processResponse(response: ApiSuccessResponse<List<FeaturedFeedItem>>): List<FeaturedFeedItem> =
                response.body!!

            override fun createCall(): LiveData<ApiResponse<List<FeaturedFeedItem>>> = featuredFeedService.fetchFeaturedFeed()

        }.asLiveData()
    }
}
