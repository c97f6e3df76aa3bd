/*
 * Fetches the terms-and-conditions query for one product through the lazily resolved client and
 * returns only its data payload, which may be null.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.TermsConditionClientService
import com.fenrotra.equiemandroid.module.network.gateway.VendorProductTermsConditionsQuery

suspend fun ShopServiceProvider.fetchVendorProductTCs(productId: String, client: Lazy<TermsConditionClientService>)
    : VendorProductTermsConditionsQuery.Data? {
    val result = client.value.fetchPlainProductTCs(productId)
    return result.data
}
