/*
 * Fetches up to maxItems re-orderable products through a lazily resolved shop client and turns
 * each returned edge into a ReOrderableVendorProduct with the provider's transform.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.ShopClientService
import com.fenrotra.equiemandroid.module.persistence.model.shop.ReOrderableVendorProduct

class FetchReOrderableProductsSuspend(
    private val maxItems: Int,
    private val productImageSize: Pair<Int, Int>,
    private val clientDelegate: Lazy<ShopClientService>,
    @Suppress("PrivatePropertyName") private val provider: ShopServiceProvider
) {
    suspend operator fun invoke(): ApiResponse<List<ReOrderableVendorProduct>> {
        // Only the first read of value creates the client, and later invocations reuse it;
        // exceptions from the fetch are not caught here.
        val client = clientDelegate.value
        val data = client.fetchReOrderableProducts(maxItems, productImageSize).data

        // Null data gives ApiEmptyResponse, and edges whose transform returns null are dropped, so
        // three edges with one unmappable yield a list of two.
        return data?.let {
            ApiResponse.create(it.reOrderableProducts.edges.mapNotNull(provider::transformReOrderableProducts))
        } ?: ApiEmptyResponse()
    }
}
