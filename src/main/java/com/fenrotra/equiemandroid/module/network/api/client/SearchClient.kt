/*
 * Runs search-related GraphQL queries through the shared NetworkClient and returns each Response
 * unchanged. Company and apartment searches page with a cursor: a null or empty after starts from
 * the beginning, and any other value continues from that cursor.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Input
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.gateway.DestinationApartmentsQuery
import com.fenrotra.equiemandroid.module.network.gateway.DestinationCompaniesQuery
import com.fenrotra.equiemandroid.module.network.gateway.QuickLinksQuery
import com.fenrotra.equiemandroid.module.network.gateway.SearchQuery

class SearchClient(
    private val gatewayClient: NetworkClient
) : SearchClientService {

    /**
     * The term is sent as given; no trimming or minimum length is checked.
     */
    override suspend fun search(term: String) =
        gatewayClient.query(
            SearchQuery(term)
        )

    /**
     * An after of null or "" becomes Input.absent(), so the query goes out with no cursor. Any
     * other string, for example "abc", is sent as the cursor. term and maxItems are always sent.
     */
    override suspend fun searchCompanies(
        siteId: String,
        term: String,
        after: String?,
        maxItems: Int
    ) = gatewayClient.query(
        DestinationCompaniesQuery(
            destinationId = siteId,
            searchTerm = Input.optional(term),
            first = Input.optional(maxItems),
            after = if (after.isNullOrEmpty()) Input.absent() else Input.optional(after)
        )
    )

    /**
     * This follows the same paging rule as searchCompanies.
     */
    override suspend fun searchApartments(
        siteId: String,
        term: String,
        after: String?,
        maxItems: Int
    ) = gatewayClient.query(
        DestinationApartmentsQuery(
            destinationId = siteId,
            searchTerm = Input.optional(term),
            first = Input.optional(maxItems),
            after = if (after.isNullOrEmpty()) Input.absent() else Input.optional(after)
        )
    )

    /**
     * Takes no arguments and builds QuickLinksQuery without variables.
     */
    override suspend fun quickLinks() = gatewayClient.query(
        QuickLinksQuery()
    )

}
