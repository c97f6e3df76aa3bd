/*
 * Implements BuildingInfoClientService by sending generated gateway queries through the injected
 * NetworkClient, one for a single article by id and one for a feed of articles.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.gateway.BuildingInfoPostFeedQuery
import com.fenrotra.equiemandroid.module.network.gateway.BuildingInfoPostQuery

class BuildingInfoClient(private val gatewayClient: NetworkClient) : BuildingInfoClientService {

    override suspend fun fetchBuildingInfoArticle(articleId: String): Response<BuildingInfoPostQuery.Data> =
        gatewayClient.query(BuildingInfoPostQuery(postId = articleId))

    /**
     * Both values are wrapped with Input.optional, so a null categoryId is left out of the
     * variables rather than sent. The non-null first is always sent.
     */
    override suspend fun fetchBuildingInfoArticles(first: Int, categoryId: String?): Response<BuildingInfoPostFeedQuery.Data> =
        gatewayClient.query(BuildingInfoPostFeedQuery(
            first = Input.optional(first),
            categoryId = Input.optional(categoryId)
        ))
}
