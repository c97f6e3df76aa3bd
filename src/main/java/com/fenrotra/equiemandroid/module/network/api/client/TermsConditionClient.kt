/*
 * Fetches terms and conditions for a deal, a destination, an event or a product, and records
 * acceptance of a destination's terms. Each method builds one generated operation from its id and
 * passes it to the NetworkClient. Reads go through query and acceptance goes through mutate, and
 * each Response comes back as is.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.gateway.AcceptTermsAndConditionsMutation
import com.fenrotra.equiemandroid.module.network.gateway.DestinationTermsConditionsQuery
import com.fenrotra.equiemandroid.module.network.gateway.EventTermsConditionsQuery
import com.fenrotra.equiemandroid.module.network.gateway.VendorDealTermsConditionsQuery
import com.fenrotra.equiemandroid.module.network.gateway.VendorProductTermsConditionsQuery
import com.fenrotra.equiemandroid.module.network.gateway.type.AcceptDestinationTermsInput

class TermsConditionClient(private val gatewayClient: NetworkClient) : TermsConditionClientService {

    /**
     * Acceptance first wraps the destination id in an AcceptDestinationTermsInput, because the
     * mutation takes an input object rather than a bare id.
     */
    override suspend fun acceptTCs(destinationId: String): Response<AcceptTermsAndConditionsMutation.Data> {
        val input = AcceptDestinationTermsInput(destinationId = destinationId)
        val mutation = AcceptTermsAndConditionsMutation(input = input)
        return gatewayClient.mutate(mutation)
    }

    override suspend fun fetchDealTCs(dealId: String): Response<VendorDealTermsConditionsQuery.Data> {
        // The id is passed to the query constructor by position, so it fills the query's first
        // parameter.
        val query = VendorDealTermsConditionsQuery(dealId)
        return gatewayClient.query(query)
    }

    override suspend fun fetchDestinationTCs(desinationId: String): Response<DestinationTermsConditionsQuery.Data> {
        val query = DestinationTermsConditionsQuery(desinationId)
        return gatewayClient.query(query)
    }

    override suspend fun fetfchEventTermsAndConditions_mGSitik(eventId: String): Response<EventTermsConditionsQuery.Data> {
        val query = EventTermsConditionsQuery(eventId)
        return gatewayClient.query(query)
    }

    override suspend fun fetchPlainProductTCs(productId: String): Response<VendorProductTermsConditionsQuery.Data> {
        val query = VendorProductTermsConditionsQuery(productId)
        return gatewayClient.query(query)
    }

}
