/*
 * Declares the search operations that SearchClient implements, each a suspend function returning a
 * typed Apollo Response.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.gateway.DestinationApartmentsQuery
import com.fenrotra.equiemandroid.module.network.gateway.DestinationCompaniesQuery
import com.fenrotra.equiemandroid.module.network.gateway.QuickLinksQuery
import com.fenrotra.equiemandroid.module.network.gateway.SearchQuery

interface SearchClientService {
    suspend fun search(
        term: String
    ): Response<SearchQuery.Data>

    /**
     * after defaults to null, which SearchClient treats as a request for the first page. Because
     * maxItems follows it, callers who omit after must pass maxItems by name.
     */
    suspend fun searchApartments(
        siteId: String,
        term: String,
        after: String? = null,
        maxItems: Int
    ): Response<DestinationApartmentsQuery.Data>

    /**
     * The same default and argument rules apply as in searchApartments.
     */
    suspend fun searchCompanies(
        siteId: String,
        term: String,
        after: String? = null,
        maxItems: Int
    ): Response<DestinationCompaniesQuery.Data>

    suspend fun quickLinks(): Response<QuickLinksQuery.Data>
}
