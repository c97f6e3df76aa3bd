/*
 * Fetches the featured feed with a query that takes no arguments, through the injected
 * NetworkClient, and returns its Response directly.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.gateway.FeaturedFeedQuery

class FeaturedFeedClient constructor(
    private val client: NetworkClient
) : FeaturedFeedClientService {
    /**
     * A new query object is built on every call, with no parameters to vary.
     */
    override suspend fun featuredFeed(): Response<FeaturedFeedQuery.Data> {
        return client.query(FeaturedFeedQuery())
    }
}
