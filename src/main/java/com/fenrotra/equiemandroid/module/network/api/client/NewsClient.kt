package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.gateway.LatestNewsQuery
import com.fenrotra.equiemandroid.module.network.gateway.LikeMutation
import com.fenrotra.equiemandroid.module.network.gateway.NewsEventsFeedQuery
import com.fenrotra.equiemandroid.module.network.gateway.NewsPostQuery
import com.fenrotra.equiemandroid.module.network.gateway.UnLikeMutation
import com.fenrotra.equiemandroid.module.network.gateway.type.ContentType

/**
 * Provides a wrapper around the network client that is specific to interacting with the
 * Gateway server.
 *
 * @param gatewayClient the network client used to send requests to the Gateway server.
 */
class NewsClient constructor(
    private val gatewayClient: NetworkClient
) : NewsClientService {
    /**
     * Sends a query to retrieve a news article with the given [articleId].
     *
     * @param articleId the identifier of the article.
     * @return the query response.
     */
    override suspend fun fetchNewsArticle(
        articleId: String
    ): Response<NewsPostQuery.Data> {
        // articleId is passed through as given, with no check for empty input.
        val query = NewsPostQuery(postId = articleId)
        return gatewayClient.query(query = query)
    }

    /**
     * Fetches news feed from the gateway
     * @param first specifies the number of items to return
     * @param after cursor from which pagination will continue
     */
    override suspend fun fetchFeed(
        first: Int,
        after: String?
    ): Response<NewsEventsFeedQuery.Data> {
        // A null after is left undefined, so the first call sends no cursor. first is always sent,
        // because a non-null Int makes the input defined.
        val query = NewsEventsFeedQuery(first = Input.optional(first), after = Input.optional(after))
        return gatewayClient.query(query = query)
    }

    /**
     * Fetches latest news feed from the gateway
     * @param first specifies the number of items to return
     */
    override suspend fun fetchLatestNewsFeed(
        first: Int
    ): Response<LatestNewsQuery.Data> {
        // Only a size is sent. Unlike fetchFeed there is no cursor, so this cannot page past the
        // first batch.
        val query = LatestNewsQuery(first = Input.optional(first))
        return gatewayClient.query(query = query)
    }

    /**
     * Marks [newsId] as liked by the authenticated user.
     *
     * @param newsId the id of the news.
     * @return the mutation response.
     */
    override suspend fun likeNewsArticle(newsId: String): Response<LikeMutation.Data> {
        // The content type is fixed to NEWS_POST. EventClient sends the same LikeMutation with
        // EVENT_POST, so the type has to match the content being liked.
        val mutation = LikeMutation(contentId = newsId, contentType = ContentType.NEWS_POST)
        return gatewayClient.mutate(mutation = mutation)
    }

    /**
     * Removes the authenticated user's like from [newsId].
     *
     * @param newsId the id of the news.
     * @return the mutation response.
     */
    override suspend fun unlikeNewsArticle(newsId: String): Response<UnLikeMutation.Data> {
        // No content type is passed, as in EventClient.unlike, so only the id identifies what is
        // unliked.
        val mutation = UnLikeMutation(contentId = newsId)
        return gatewayClient.mutate(mutation = mutation)
    }
}
