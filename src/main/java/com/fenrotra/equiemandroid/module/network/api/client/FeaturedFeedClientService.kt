/*
 * Declares the one suspend call for the featured feed, which takes no arguments and returns the
 * Apollo Response.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.gateway.FeaturedFeedQuery

interface FeaturedFeedClientService {
    suspend fun featuredFeed(): Response<FeaturedFeedQuery.Data>
}
