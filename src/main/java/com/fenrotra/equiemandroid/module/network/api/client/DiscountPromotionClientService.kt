/*
 * Declares the single suspend call, which takes no arguments, for promoted home discounts;
 * DiscountPromotionClient implements it over the NetworkClient.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.gateway.PromotedHomeDiscountQuery

interface DiscountPromotionClientService {
    suspend fun fetchDiscountPromotions(): Response<PromotedHomeDiscountQuery.Data>
}
