/*
 * Gives callers a cached, observable "for me" feed. The caller watches the DAO's for-me query, and
 * shouldFetch returns forceRefresh alone, so only an explicit refresh reaches the network. After a
 * successful call, processResponse unwraps the body. saveCallResult then sorts each item into one
 * of four entity lists (news, events, products, building info articles) and records an ordering
 * row with the item's position and content id. All five lists go to the DAO in one call. Unlike
 * the curated feed, no feed id is involved, so there is one such feed.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.service.ForMeService
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.persistence.dao.ForMeFeedDao
import com.fenrotra.equiemandroid.module.persistence.model.ForMeFeed
import com.fenrotra.equiemandroid.module.persistence.model.ForMeFeedItem
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import com.fenrotra.equiemandroid.module.persistence.model.product.Product
import com.fenrotra.equiemandroid.module.utils.Resource

class ForMeRepositoryImpl(
    private val forMeFeedDao: ForMeFeedDao,
    private val forMeService: ForMeService
) : ForMeRepository {

    override fun fetchForMeFeed(forceRefresh: Boolean): LiveData<Resource<List<ForMeFeedItem>>> {
        return object : NetworkBoundResource<List<ForMeFeedItem>, List<ForMeFeedItem>>() {

            var result: List<ForMeFeedItem>? = null

            override fun saveCallResult(item: List<ForMeFeedItem>) {

                val events = mutableListOf<Event>()
                val newsArticles = mutableListOf<NewsArticle>()
                val products = mutableListOf<Product>()
                val forMeFeed = mutableListOf<ForMeFeed>()
                val forMeBuildingInfoArticles = mutableListOf<BuildingInfoArticle>()

                // The kinds are tested in the order news, event, product, building info, and the
                // first non-null one wins, so an item carrying more than one kind is stored once.
                // An item with none is dropped, yet its index is used up, so [product, empty,
                // news] stores positions 0 and 2.
                item.forEachIndexed { index, it ->
                    it.run {
                        if (newsArticle != null) {
                            newsArticles.add(newsArticle)
                            // The content id goes into the slot for its kind and the other id
                            // slots stay null; the final argument is the response index, which
                            // preserves the server's order.
                            forMeFeed.add(ForMeFeed(null, null, null, newsArticle.id, null, index))
                        } else if (event != null) {
                            events.add(event)
                            forMeFeed.add(ForMeFeed(null, null, event.id, null, null, index))
                        } else if (product != null) {
                            products.add(product)
                            forMeFeed.add(ForMeFeed(null, null, null, null, product.id, index))
                        } else if (buildingInfoArticle != null) {
                            forMeBuildingInfoArticles.add(buildingInfoArticle)
                            forMeFeed.add(ForMeFeed(null, buildingInfoArticle.id, null, null, null, index))
                        }
                    }
                }

                // All entity lists and the ordering rows are passed together in a single call.
                forMeFeedDao.insertForMeFeed(newsArticles, events, products, forMeBuildingInfoArticles, forMeFeed)
            }

            /**
             * The cached data never causes a fetch by itself.
             */
            override fun shouldFetch(data: List<ForMeFeedItem>?): Boolean = forceRefresh

            override fun loadFromDb(): LiveData<List<ForMeFeedItem>> = forMeFeedDao.loadForMeFeed()

            override fun processResponse(response: ApiSuccessResponse<List<ForMeFeedItem>>): List<ForMeFeedItem> {
                result = response.body
                // A success response with a null body throws here instead of clearing the feed.
                return response.body!!
            }

            override fun createCall(): LiveData<ApiResponse<List<ForMeFeedItem>>> = forMeService.fetchForMeFeed()

        }.asLiveData()
    }
}
