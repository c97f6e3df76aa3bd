/*
 * Fetches a deal's terms and conditions by id and returns the raw query data, or null, leaving
 * conversion to FetchDealTCsResultHandler, which accepts this type.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.TermsConditionClientService
import com.fenrotra.equiemandroid.module.network.gateway.VendorDealTermsConditionsQuery

internal suspend fun fetchDealTCs(
    dealId: String,
    client: Lazy<TermsConditionClientService>
): VendorDealTermsConditionsQuery.Data? {
    val service = client.value
    return service.fetchDealTCs(dealId).data
}
