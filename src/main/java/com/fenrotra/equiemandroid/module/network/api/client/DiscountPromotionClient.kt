/*
 * Fetches the promoted home discounts through the NetworkClient with a query that takes no
 * arguments, and returns its Response unchanged.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.gateway.PromotedHomeDiscountQuery

class DiscountPromotionClient constructor(
    private val client: NetworkClient,
) : DiscountPromotionClientService {
    /**
     * A new PromotedHomeDiscountQuery is built on each call. It has nothing to page or filter, so
     * every request is identical.
     */
    override suspend fun fetchDiscountPromotions(): Response<PromotedHomeDiscountQuery.Data> {
        val query = PromotedHomeDiscountQuery()
        return client.query(query = query)
    }
}
