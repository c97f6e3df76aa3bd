package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery

class TrendingClient(private val client: NetworkClient) : TrendingClientService {

    override suspend fun trendingFeed(maxItems: Int): Response<TrendingFeedQuery.Data> {
        // Input.optional always sends maxItems as first. The query uses the default isAuthRequest of true.
        val query = TrendingFeedQuery(first = Input.optional(maxItems))
        return client.query(query)
    }
}
