/*
 * Fetches the plain terms-and-conditions query data for one product through a lazily resolved
 * client and returns that data as is, which may be null.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.TermsConditionClientService
import com.fenrotra.equiemandroid.module.network.gateway.VendorProductTermsConditionsQuery

import kotlin.Lazy

class FetchVendorBookableProductTCsSuspend(private val productId: String,
                                           private val clientDelegate: Lazy<TermsConditionClientService>
) {
    suspend operator fun invoke(): VendorProductTermsConditionsQuery.Data? {
        // The client is created on the first read only, and exceptions from the fetch reach the
        // caller.
        val client = clientDelegate.value
        return client.fetchPlainProductTCs(productId).data
    }
}
