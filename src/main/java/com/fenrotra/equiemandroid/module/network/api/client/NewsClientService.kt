package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.gateway.LatestNewsQuery
import com.fenrotra.equiemandroid.module.network.gateway.LikeMutation
import com.fenrotra.equiemandroid.module.network.gateway.NewsEventsFeedQuery
import com.fenrotra.equiemandroid.module.network.gateway.NewsPostQuery
import com.fenrotra.equiemandroid.module.network.gateway.UnLikeMutation

/**
 * The [NewsClientService] holds the news methods that interact with the Gateway server.
 */
interface NewsClientService {

    /**
     * Sends a query to retrieve a news article with the given [articleId].
     *
     * @param articleId the identifier of the article.
     * @return the query response.
     */
    suspend fun fetchNewsArticle(
        articleId: String
    ): Response<NewsPostQuery.Data>

    /**
     * Fetches news feed from the gateway
     * @param first specifies the number of items to return
     * @param after cursor from which pagination will continue
     */
    suspend fun fetchFeed(
        first: Int,
        after: String? = null
    ): Response<NewsEventsFeedQuery.Data>

    /**
     * Fetches latest news feed from the gateway
     * @param first specifies the number of items to return
     */
    suspend fun fetchLatestNewsFeed(
        first: Int
    ): Response<LatestNewsQuery.Data>

    /**
     * Marks [newsId] as liked by the authenticated user.
     *
     * @param newsId the id of the news.
     * @return the mutation response.
     */
    suspend fun likeNewsArticle(newsId: String): Response<LikeMutation.Data>

    /**
     * Removes the authenticated user's like from [newsId].
     *
     * @param newsId the id of the news.
     * @return the mutation response.
     */
    suspend fun unlikeNewsArticle(newsId: String): Response<UnLikeMutation.Data>
}
