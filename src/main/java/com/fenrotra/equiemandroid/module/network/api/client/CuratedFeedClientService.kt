/*
 * Declares the suspend call that loads a curated feed by id, with productImageSize given as a
 * (height, width) pair, the order in which CuratedFeedClient reads it.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.gateway.CuratedFeedQuery

import kotlin.Pair

interface CuratedFeedClientService {
    suspend fun fetchCuratedFeed(
        id: String,
        productImageSize: Pair<Int, Int>,
    ): Response<CuratedFeedQuery.Data>
}
