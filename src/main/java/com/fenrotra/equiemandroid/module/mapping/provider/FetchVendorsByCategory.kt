/*
 * Fetches a category's vendors and maps each edge to a Vendor, using the deal-vendor transform
 * when that fragment is set and the plain one otherwise.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.ShopClientService
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor

suspend fun ShopServiceProvider.fetchVendorsByCategory(
        categoryId: String,
        vendorImageSize: Pair<Int, Int>,
        productImageSize: Pair<Int, Int>,
        client: Lazy<ShopClientService>
): ApiResponse<List<Vendor>> {

    val result = client.value
            .vendorsByCategory(categoryId, vendorImageSize, productImageSize)

    // Null edges or nodes are skipped but still use up an index, so each index passed on is the
    // edge's original position. A missing list gives a successful empty list.
    val vendors = result.data?.vendorCategory?.vendorList?.edges?.mapIndexedNotNull { index, vendor ->
        vendor?.node?.fragments?.let {
            if (it.dealVendorData != null) {
                transformDealVendor(it.dealVendorData!!, index)
            } else {
                transformVendor(it.vendorData!!, index)
            }
        }
    } ?: emptyList()

    return ApiResponse.create(vendors)
}
