/*
 * Loads one page of mixed news and event posts per call and stores it through the feed DAO, always
 * going to the network. shouldFetch measures the stored feed and processResponse records the page
 * information. saveCallResult writes the posts and their ordered feed rows. loadFromDb then
 * rebuilds the paged result from the stored feed, with that page information attached.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.model.PagedListQueryResult
import com.fenrotra.equiemandroid.module.mapping.service.NewsService
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.persistence.dao.NewsEventsFeedDao
import com.fenrotra.equiemandroid.module.persistence.model.NewsEventsFeed
import com.fenrotra.equiemandroid.module.persistence.model.Post
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import com.fenrotra.equiemandroid.module.utils.Resource
import timber.log.Timber

/**
 * The news and events feed is stored in the database: the first page replaces it, later pages
 * are added after it. The page information comes from the last response.
 */
class NewsEventsFeedRepositoryImpl(
    private val newsEventsFeedDao: NewsEventsFeedDao,
    private val newsService: NewsService
) : NewsEventsFeedRepository {

    override fun loadFeed(pageSize: Int, nextPageCursor: String?): LiveData<Resource<PagedListQueryResult<List<Post>>>> {
        return object : NetworkBoundResource<PagedListQueryResult<List<Post>>, PagedListQueryResult<List<Post>>>() {
            // Page information of the last response; before one arrives there is no next page.
            private var hasNextPage = false
            private var endCursor: String? = null
            // Number of posts stored, so the rows of a later page sort after them.
            private var storedCount = 0

            override fun createCall(): LiveData<ApiResponse<PagedListQueryResult<List<Post>>>> =
                newsService.fetchFeed(first = pageSize, after = nextPageCursor)

            /**
             * Page information is recorded here so that loadFromDb can attach it to the stored
             * posts.
             */
            override fun processResponse(response: ApiSuccessResponse<PagedListQueryResult<List<Post>>>): PagedListQueryResult<List<Post>> {
                val page = response.body!!
                hasNextPage = page.hasNextPage
                endCursor = page.nextPageCursor
                return page
            }

            override fun saveCallResult(item: PagedListQueryResult<List<Post>>) {
                val events = item.data.filterIsInstance<Event>()
                val news = item.data.filterIsInstance<NewsArticle>()
                // Example: with 20 posts stored, a later page of 10 gets sortBy 20 to 29; the
                // first page always starts at 0.
                val offset = if (nextPageCursor == null) 0 else storedCount
                // A post that is neither an Event nor a NewsArticle gets no feed row and is not
                // saved, so its index leaves a gap in sortBy.
                val feed = item.data.mapIndexedNotNull { index, post ->
                    when (post) {
                        is Event -> NewsEventsFeed(eventId = post.id, sortBy = offset + index)
                        is NewsArticle -> NewsEventsFeed(articleId = post.id, sortBy = offset + index)
                        else -> null
                    }
                }
                // No cursor means the first page, which goes through saveNewsEventFeed together
                // with its events and news.
                if (nextPageCursor == null) {
                    newsEventsFeedDao.saveNewsEventFeed(events, news, feed)
                } else {
                    // Posts already stored are updated rather than inserted again.
                    newsEventsFeedDao.insertEventsIgnoreOnConflict(events)
                    newsEventsFeedDao.updateEvents(events)
                    newsEventsFeedDao.insertNewsIgnoreOnConflict(news)
                    newsEventsFeedDao.updateNews(news)
                    // A feed row that conflicts with a stored one replaces it.
                    newsEventsFeedDao.insertReplaceOnConflict(feed)
                }
            }

            override fun shouldFetch(data: PagedListQueryResult<List<Post>>?): Boolean {
                // Always asks the network, because each call loads a page; the size taken here
                // becomes the offset in saveCallResult.
                storedCount = data?.data?.size ?: 0
                return true
            }

            /**
             * Feed rows that yield no post are dropped. Before any response, hasNextPage is false
             * and endCursor is null.
             */
            override fun loadFromDb(): LiveData<PagedListQueryResult<List<Post>>> =
                Transformations.map(newsEventsFeedDao.loadFeed()) { items ->
                    PagedListQueryResult(items.mapNotNull { it.asPost() }, hasNextPage, endCursor)
                }

            override fun onFetchFailed(cause: Throwable) {
                Timber.tag(getTAG()).w(cause, cause.message ?: "unknown")
            }
        }.asLiveData()
    }
}
