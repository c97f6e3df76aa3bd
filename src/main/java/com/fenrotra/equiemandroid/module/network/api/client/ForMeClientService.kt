/*
 * Declares the suspend call for the ForMe feed, which takes productImageSize as a (height, width)
 * pair, the order in which ForMeClient reads it.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.gateway.ForMeFeedQuery

import kotlin.Pair

interface ForMeClientService {
    suspend fun fetchForMeFeed(productImageSize: Pair<Int, Int>): Response<ForMeFeedQuery.Data>
}
