/*
 * Fetches, likes and unlikes news through an injected NewsClientService and reports each outcome
 * as an ApiResponse posted to a new MutableLiveData. Each public method builds its LiveData, hands
 * work, onError and onSuccess lambdas to Coroutines.ioThenMain, and returns the LiveData before
 * the request finishes. Work lambdas make the client call; exceptions go to onError, and missing
 * query data becomes ApiEmptyResponse. The internal transform functions turn gateway fragments
 * into NewsArticle, Event and Post models, skipping edges or articles they cannot map.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.common.from
import com.fenrotra.equiemandroid.module.mapping.model.PagedListQueryResult
import com.fenrotra.equiemandroid.module.mapping.service.NewsService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.network.api.client.NewsClientService
import com.fenrotra.equiemandroid.module.network.gateway.LatestNewsQuery
import com.fenrotra.equiemandroid.module.network.gateway.NewsEventsFeedQuery
import com.fenrotra.equiemandroid.module.network.gateway.fragment.NewsData
import com.fenrotra.equiemandroid.module.persistence.model.Attachment
import com.fenrotra.equiemandroid.module.persistence.model.Author
import com.fenrotra.equiemandroid.module.persistence.model.Post
import com.fenrotra.equiemandroid.module.persistence.model.RelatedInfo
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import com.fenrotra.equiemandroid.module.utils.Coroutines
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Provides the logic define in [NewsService]
 */
class NewsServiceProvider: NewsService, KoinComponent {

    override fun fetchNewsArticle(articleId: String): LiveData<ApiResponse<NewsArticle>> {
        // The delegate resolves the client from Koin on first access, which happens inside the
        // work lambda, so each call looks it up again.
        val client: NewsClientService by inject()
        val data = MutableLiveData<ApiResponse<NewsArticle>>()

        // Any result other than ApiSuccessResponse, including a null body, is published as
        // ApiEmptyResponse. Only exceptions thrown by the work function reach onError
        // as an error response.
        Coroutines.ioThenMain(
            work = {
                val queryData = client.fetchNewsArticle(articleId).data
                queryData?.newsPost?.fragments?.newsData?.let {
                    // transformArticle returns null when the author's person data is missing, so
                    // an article without an author is never published as a success here.
                    ApiResponse.create(transformArticle(it))
                } ?: ApiEmptyResponse()
            },
            onError = {
                data.value = ApiResponse.create(it)
            },
            onSuccess = {
                when (it) {
                    is ApiSuccessResponse -> data.value = it.body?.let { body -> ApiSuccessResponse(body) } ?: ApiEmptyResponse()
                    else -> data.value = ApiEmptyResponse()
                }
            }
        )

        // The LiveData is returned while the request is still running; callers must observe it to
        // get the value set by onSuccess or onError.
        return data
    }

    override fun fetchFeed(first: Int, after: String?): LiveData<ApiResponse<PagedListQueryResult<List<Post>>>> {
        val client: NewsClientService by inject()
        val data = MutableLiveData<ApiResponse<PagedListQueryResult<List<Post>>>>()

        // Unlike fetchNewsArticle, the work lambda only returns the raw query data, and the
        // mapping to Post runs in onSuccess.
        Coroutines.ioThenMain(
            work = {
                client.fetchFeed(first = first, after = after).data
            },
            onError = {
                data.value = ApiResponse.create(it)
            },
            onSuccess = {
                data.value = it?.let { queryData ->
                    ApiResponse.create(
                        PagedListQueryResult(
                            transformNewsAndEventFeed(queryData),
                            queryData.contentFeed.pageInfo.fragments.pageInfoData.hasNextPage,
                            queryData.contentFeed.pageInfo.fragments.pageInfoData.endCursor
                        )
                    )
                } ?: ApiEmptyResponse()
            }
        )

        return data
    }

    override fun fetchLatestNews(first: Int): LiveData<ApiResponse<List<NewsArticle>>> {
        val client: NewsClientService by inject()
        val data = MutableLiveData<ApiResponse<List<NewsArticle>>>()

        Coroutines.ioThenMain(
            work = {
                client.fetchLatestNewsFeed(first).data?.let {
                    // Edges that are not news edges, or whose article has no author, are dropped.
                    // With first = 10 and two such edges, the list holds only eight articles.
                    ApiResponse.create(transformLatestNewsFeedResponse(it.newsContentFeed.edges))
                } ?: ApiEmptyResponse<List<NewsArticle>>()
            },

            onError = {
                data.value = ApiResponse.create(it)
            },

            onSuccess = {
                data.value = it
            }
        )

        // Because work already built the full ApiResponse, onSuccess publishes it unchanged.
        return data
    }

    /**
     * Reports the mutation's success flag as the body; a response with no data is published as
     * ApiEmptyResponse rather than false.
     */
    override fun likeNews(newsArticleId: String): LiveData<ApiResponse<Boolean>> {
        val client: NewsClientService by inject()
        val data = MutableLiveData<ApiResponse<Boolean>>()

        Coroutines.ioThenMain(
            work = {
                client.likeNewsArticle(newsArticleId).data
            },

            onError = {
                data.value = ApiResponse.create(it)
            },

            onSuccess = {
                data.value = it?.let { mutationData ->
                    ApiResponse.create(mutationData.success)
                } ?: ApiEmptyResponse<Boolean>()
            }
        )

        return data
    }

    /**
     * Has the same flow as likeNews and sends the unlike mutation instead.
     */
    override fun unlikeNews(newsArticleId: String): LiveData<ApiResponse<Boolean>> {
        val client: NewsClientService by inject()
        val data = MutableLiveData<ApiResponse<Boolean>>()

        Coroutines.ioThenMain(
            work = {
                client.unlikeNewsArticle(newsArticleId).data
            },

            onError = {
                data.value = ApiResponse.create(it)
            },

            onSuccess = {
                data.value = it?.let { mutationData ->
                    ApiResponse.create(mutationData.success)
                } ?: ApiEmptyResponse<Boolean>()
            }
        )

        return data
    }

    /**
     * Transform [NewsData] received from gateway to model in [NewsArticle]
     */
    internal fun transformArticle(data: NewsData): NewsArticle?
    = data.author?.fragments?.personData?.let { author ->
        NewsArticle(
            data.uuid,
            Author(
                author.uuid,
                author.displayName,
                author.avatar ?: ""
            ),
            data.body,
            data.comments.totalCount,
            data.excerpt,
            data.featuredImage.url ?: "",
            data.featured,
            false,
            data.likedByMe,
            data.publishDate,
            data.title,
            data.images.mapNotNull { it.url },
            data.relatedInfo.map { RelatedInfo(it.title, it.url) },
            data.downloads.map { Attachment(it.url, it.description, it.displayCaption) }
        )
    }

    /**
     * Transform [LatestNewsQuery.Data] received from gateway to model in [NewsArticle]
     */
    internal fun transformLatestNewsFeedResponse(edges: List<LatestNewsQuery.Edge>): List<NewsArticle>
    = edges.mapNotNull {
        // asNewsEdge is null for edges of other kinds, so mapNotNull removes them along with
        // authorless articles.
        it.asNewsEdge?.node?.fragments?.newsData?.let { newsData -> transformArticle(newsData) }
    }

    /**
     * Transform [NewsEventsFeedQuery.Data] received from gateway to model in [Post] (contains [NewsArticle] and [Event])
     */
    internal fun transformNewsAndEventFeed(data: NewsEventsFeedQuery.Data): List<Post>
    = data.contentFeed.edges.mapNotNull {
        // Each edge is tested both as an event occurrence and as a news item; at most one of them
        // is expected to be non-null.
        val eventOccurance = it.asEventOccurrenceEdge?.node?.fragments?.occurenceData
        val news = it.asNewsEdge?.node?.fragments?.newsData

        // The event branch is checked first, so an edge that had both fragments would be mapped as
        // an Event.
        when {
            eventOccurance != null -> {
                Event.from(eventOccurance)
            }
            news != null -> {
                // Feed news items are built with NewsArticle.from, not transformArticle.
                NewsArticle.from(news)
            }
            else -> null
        }
    }
}
