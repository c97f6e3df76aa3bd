/*
 * Loads one vendor's product categories through the lazily resolved shop client and maps them into
 * VendorProductCategory models wrapped in an ApiResponse. A missing vendor union yields an
 * ApiEmptyResponse. Otherwise the categories come from the deal-vendor fragment when it is set,
 * else from the plain vendor fragment.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.ShopClientService
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductCategory

suspend fun ShopServiceProvider.fetchVendorProducts(
        vendorId: String,
        vendorImageSize: Pair<Int, Int>,
        productImageSize: Pair<Int, Int>,
        client: Lazy<ShopClientService>
): ApiResponse<List<VendorProductCategory>> {

    val result = client.value
            .vendor(vendorId, vendorImageSize, productImageSize, true)

    return result.data?.vendorUnion?.let {
        val productCategories = if (it.fragments.dealVendorData != null) {
            val dealVendorData = it.fragments.dealVendorData!!
            // Categories with no products are dropped. A null category list becomes a successful
            // empty list, not an empty response.
            dealVendorData.productCategories?.filter { pc ->
                pc.productList.isNotEmpty()
            }?.map { pc ->
                transformProductCategory(vendorId, pc)
            } ?: emptyList()
        } else {
            // Reached only when the deal-vendor fragment is null, so this throws if neither
            // fragment is set.
            val vendorData = it.fragments.vendorData!!
            vendorData.productCategories?.filter { pc ->
                pc.productList.isNotEmpty()
            }?.map { pc ->
                transformProductCategory(vendorId, pc)
            } ?: emptyList()
        }

        ApiResponse.create(productCategories)
    } ?: ApiEmptyResponse()
}
