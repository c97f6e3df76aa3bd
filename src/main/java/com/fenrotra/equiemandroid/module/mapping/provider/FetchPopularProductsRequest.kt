/*
 * Fetches popular products at a given image size and hands the raw data to ShopServiceProvider for
 * conversion into feed items, wrapping the result in a response.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.ShopClientService
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorPopularProductFeed

internal suspend fun fetchPopularProducts(
    productImageSize: Pair<Int, Int>,
    client: Lazy<ShopClientService>,
    provider: ShopServiceProvider
): ApiResponse<List<VendorPopularProductFeed>> {
    // Reading value runs the lazy lookup on first access and reuses the client afterwards.
    val service = client.value
    val response = service.fetchPopularProducts(productImageSize)
    // Only null data produces ApiEmptyResponse, so an empty transformed list still produces a
    // created response.
    return response.data?.let {
        ApiResponse.create(provider.transformPopularProductResponse(it))
    } ?: ApiEmptyResponse()
}
