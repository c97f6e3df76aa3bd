/*
 * Gives callers a cached, observable view of one curated feed, chosen by feedId. The caller always
 * watches the DAO query for that feed, and shouldFetch answers with forceRefresh alone, so cached
 * data never triggers a network fetch by itself. When the service answers, processResponse unwraps
 * the body. saveCallResult then splits the items by content kind into separate entity lists, adds
 * one ordering row per stored item holding its position and content id, and hands everything to
 * the DAO in a single call together with feedId.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.service.CuratedFeedService
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.persistence.dao.CuratedFeedDao
import com.fenrotra.equiemandroid.module.persistence.model.CuratedFeed
import com.fenrotra.equiemandroid.module.persistence.model.CuratedFeedItem
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import com.fenrotra.equiemandroid.module.persistence.model.product.Product
import com.fenrotra.equiemandroid.module.utils.Resource

class CuratedFeedRepositoryImpl(
    private val curatedFeedDao: CuratedFeedDao,
    private val curatedFeedService: CuratedFeedService
) : CuratedFeedRepository {

    override fun curatedFeed(feedId: String, forceRefresh: Boolean): LiveData<Resource<List<CuratedFeedItem>>> {
        return object : NetworkBoundResource<List<CuratedFeedItem>, List<CuratedFeedItem>>() {

            var result: List<CuratedFeedItem>? = null

            override fun saveCallResult(item: List<CuratedFeedItem>) {

                val events = mutableListOf<Event>()
                val newsArticles = mutableListOf<NewsArticle>()
                val products = mutableListOf<Product>()
                val curatedFeed = mutableListOf<CuratedFeed>()
                val curatedFeedBuildingInfoArticles = mutableListOf<BuildingInfoArticle>()

                // Kinds are tested in a fixed order (news, event, product, building info) and the
                // first non-null one wins, so an item carrying two kinds is stored only as the
                // first. An item with none is skipped but still uses up its index, so [news,
                // empty, event] stores positions 0 and 2.
                item.forEachIndexed { index, it ->
                    it.run {
                        if (newsArticle != null) {
                            newsArticles.add(newsArticle)
                            // The ordering row puts the content id in the slot for its kind and
                            // leaves the other id slots null; the last argument is the item's
                            // index in the response, which keeps the server's order.
                            curatedFeed.add(CuratedFeed(null, feedId, null, null, newsArticle.id, null, index))
                        } else if (event != null) {
                            events.add(event)
                            curatedFeed.add(CuratedFeed(null, feedId, null, event.id, null, null, index))
                        } else if (product != null) {
                            products.add(product)
                            curatedFeed.add(CuratedFeed(null, feedId, null, null, null, product.id, index))
                        } else if (buildingInfoArticle != null) {
                            curatedFeedBuildingInfoArticles.add(buildingInfoArticle)
                            curatedFeed.add(CuratedFeed(null, feedId, buildingInfoArticle.id, null, null, null, index))
                        }
                    }
                }

                // The entity lists and the ordering rows go to the DAO in one call, with feedId,
                // so they are stored under this feed.
                curatedFeedDao.insertCuratedFeed(newsArticles, events, products, curatedFeedBuildingInfoArticles, curatedFeed, feedId)
            }

            /**
             * The cached data is ignored here; only the caller's flag decides whether to hit the
             * network.
             */
            override fun shouldFetch(data: List<CuratedFeedItem>?): Boolean = forceRefresh

            override fun loadFromDb(): LiveData<List<CuratedFeedItem>> = curatedFeedDao.loadCuratedFeed(feedId)

            override fun processResponse(response: ApiSuccessResponse<List<CuratedFeedItem>>): List<CuratedFeedItem> {
                result = response.body
                // A success response with a null body throws here rather than saving an empty
                // feed.
                return response.body!!
            }

            override fun createCall(): LiveData<ApiResponse<List<CuratedFeedItem>>> =
                curatedFeedService.fetchCuratedFeed(feedId)

        }.asLiveData()
    }
}
