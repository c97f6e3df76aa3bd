/*
 * Loads one vendor by id through a lazily resolved shop client, asking for vendor and product
 * images at the given sizes, and turns the returned vendor union into a Vendor through the
 * provider.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.ShopClientService
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor

class FetchVendorSuspend(
    private val vendorId: String,
    private val vendorImageSize: Pair<Int, Int>,
    private val productImageSize:Pair<Int, Int>,
    private val clientDelegate: Lazy<ShopClientService>,
    @Suppress("PrivatePropertyName") private val provider: ShopServiceProvider
) {
    suspend operator fun invoke(): ApiResponse<Vendor> {
        val client = clientDelegate.value
        // A null data, vendorUnion or fragments leaves data null; otherwise dealVendorData wins
        // and goes to transformDealVendor, and vendorData is used only when it is absent.
        val data = client
            .vendor(
                vendorId,
                vendorImageSize,
                productImageSize,
                false
            )
            .data
            ?.vendorUnion
            ?.fragments
            ?.let { fragments -> if (fragments.dealVendorData != null) provider.transformDealVendor(fragments.dealVendorData!!, 0) else provider.transformVendor(fragments.vendorData!!, 0)}

        // A non-null result is wrapped by ApiResponse.create, and a null gives ApiEmptyResponse.
        return data?.let(ApiResponse.Companion::create) ?: ApiEmptyResponse()
    }
}
