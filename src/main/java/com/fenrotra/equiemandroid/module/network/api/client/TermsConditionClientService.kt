/*
 * Interface for the terms and conditions calls: four reads keyed by a deal, destination, event or
 * product id, and one write that accepts a destination's terms. All of them suspend, so they must
 * run in a coroutine, and each returns an Apollo Response whose data can be null when the call
 * fails.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.gateway.AcceptTermsAndConditionsMutation
import com.fenrotra.equiemandroid.module.network.gateway.DestinationTermsConditionsQuery
import com.fenrotra.equiemandroid.module.network.gateway.EventTermsConditionsQuery
import com.fenrotra.equiemandroid.module.network.gateway.VendorDealTermsConditionsQuery
import com.fenrotra.equiemandroid.module.network.gateway.VendorProductTermsConditionsQuery

interface TermsConditionClientService {

    suspend fun fetchDealTCs(dealId: String): Response<VendorDealTermsConditionsQuery.Data>
    suspend fun fetchDestinationTCs(desinationId: String): Response<DestinationTermsConditionsQuery.Data>
    suspend fun fetfchEventTermsAndConditions_mGSitik(eventId: String): Response<EventTermsConditionsQuery.Data>
    suspend fun fetchPlainProductTCs(productId: String): Response<VendorProductTermsConditionsQuery.Data>
    suspend fun acceptTCs(destinationId: String): Response<AcceptTermsAndConditionsMutation.Data>

}
