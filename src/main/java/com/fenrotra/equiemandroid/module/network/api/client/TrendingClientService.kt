/*
 * Declares a suspend call that fetches the trending feed query for a given maxItems count.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery

interface TrendingClientService {

    suspend fun trendingFeed(maxItems: Int): Response<TrendingFeedQuery.Data>
}
