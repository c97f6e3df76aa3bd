/*
 * Declares fetching one building-info article by id, and fetching articles limited by a count and
 * optionally narrowed to a category, both returning Apollo Responses.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.gateway.BuildingInfoPostFeedQuery
import com.fenrotra.equiemandroid.module.network.gateway.BuildingInfoPostQuery

interface BuildingInfoClientService {
    suspend fun fetchBuildingInfoArticle(articleId: String): Response<BuildingInfoPostQuery.Data>
    suspend fun fetchBuildingInfoArticles(first: Int, categoryId: String?): Response<BuildingInfoPostFeedQuery.Data>
}
