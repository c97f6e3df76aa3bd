/*
 * Runs search queries through a SearchClientService and returns the results as LiveData wrapped in
 * ApiResponse. Each public method creates an empty MutableLiveData and resolves a client from
 * Koin, passing either null or the given gateway URL as the parameter. It then hands
 * Coroutines.ioThenMain three lambdas: one calls the client and maps its reply, one turns a thrown
 * error into an ApiResponse, and one stores the mapped reply. The LiveData is returned before any
 * value is set, so callers must observe it. The two destination searches also convert page info
 * into a PagedListQueryResult for cursor paging.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.model.PagedListQueryResult
import com.fenrotra.equiemandroid.module.mapping.model.SearchResult
import com.fenrotra.equiemandroid.module.mapping.service.SearchService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.SearchClientService
import com.fenrotra.equiemandroid.module.network.gateway.SearchQuery
import com.fenrotra.equiemandroid.module.storage.destination.model.Apartment
import com.fenrotra.equiemandroid.module.storage.destination.model.AssociationValidation
import com.fenrotra.equiemandroid.module.storage.destination.model.Company
import com.fenrotra.equiemandroid.module.utils.Coroutines
import com.fenrotra.equiemandroid.module.utils.wrappers.SiteId
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class SearchServiceProvider : SearchService, KoinComponent {

    override fun search(term: String): LiveData<ApiResponse<List<SearchResult>>> {
        val data = MutableLiveData<ApiResponse<List<SearchResult>>>()
        // The client is resolved with a null parameter, unlike the destination searches, which
        // pass a gateway URL. Because by inject is lazy, resolution happens on first use inside
        // the first lambda.
        val searchClient: SearchClientService by inject { parametersOf(null) }

        Coroutines.ioThenMain({
            // Edges whose fragments carry no node are dropped by mapNotNull. A reply with null
            // data becomes ApiEmptyResponse rather than an empty list.
            searchClient.search(term).data?.let { queryData ->
                ApiResponse.create(queryData.contentFeed.edges.mapNotNull { transformResult(it.fragments) })
            } ?: ApiEmptyResponse()
        }, { error ->
            data.value = ApiResponse.create(error)
        }, { queryResult ->
            data.value = queryResult
        })

        return data
    }

    override fun searchDestinationApartmentsBy(gatewayUrl: String, siteId: SiteId, term: String, after: String?, maxItems: Int): LiveData<ApiResponse<PagedListQueryResult<List<Apartment>>>> {
        val data = MutableLiveData<ApiResponse<PagedListQueryResult<List<Apartment>>>>()
        val searchClient: SearchClientService by inject { parametersOf(gatewayUrl) }

        Coroutines.ioThenMain({
            // If data or destination is null, an ApiEmptyResponse is posted as the value.
            searchClient.searchApartments(siteId.value, term, after, maxItems).data?.destination?.let { destination ->
                val apartments = destination.paginatedApartments?.edges?.mapNotNull { edge ->
                    edge.node?.let { Apartment(it.uuid, it.name) }
                } ?: emptyList()

                // Without pageInfo, hasMore falls back to false. For example, a destination
                // lacking paginatedApartments yields an empty list, false, and a null cursor.
                val hasMore = destination.paginatedApartments?.pageInfo?.hasNextPage
                        ?: false

                // endCursor is handed over as-is and may be null. The after parameter takes a
                // cursor of this kind when requesting the following page.
                ApiResponse.create(PagedListQueryResult(apartments, hasMore, destination.paginatedApartments?.pageInfo?.endCursor))
            } ?: ApiEmptyResponse()
        }, { error ->
            data.value = ApiResponse.create(error)
        }, { queryResult ->
            data.value = queryResult
        })

        return data
    }

    override fun searchDestinationCompaniesBy(gatewayUrl: String, siteId: SiteId, term: String, after: String?, maxItems: Int): LiveData<ApiResponse<PagedListQueryResult<List<Company>>>> {
        val data = MutableLiveData<ApiResponse<PagedListQueryResult<List<Company>>>>()
        val searchClient: SearchClientService by inject { parametersOf(gatewayUrl) }

        Coroutines.ioThenMain({
            // Uses the same mapping as the apartment search but reads companiesV2. Each company
            // also carries its validation message, which is null when validation is absent.
            searchClient.searchCompanies(siteId.value, term, after, maxItems).data?.destination?.let { destination ->

                val companies = destination.companiesV2?.edges?.mapNotNull { edge ->
                    edge.node?.let { Company(it.uuid, it.name, AssociationValidation(it.validation?.message)) }
                } ?: emptyList()

                val hasMore = destination.companiesV2?.pageInfo?.hasNextPage
                        ?: false

                ApiResponse.create(PagedListQueryResult(companies, hasMore, destination.companiesV2?.pageInfo?.endCursor))
            } ?: ApiEmptyResponse()
        }, { error ->
            data.value = ApiResponse.create(error)
        }, { queryResult ->
            data.value = queryResult
        })

        return data
    }

    // The first fragment type carrying a node decides the result.
    private fun transformResult(gqe: SearchQuery.Edge.Fragments): SearchResult? {

        // Order matters when several fragments are set. For an edge holding both a deal node and
        // an event node, the deal node is used.
        return if (gqe.bookableProductSearchResultData?.node != null) {
            SearchResult.from(gqe.bookableProductSearchResultData?.node)
        } else if (gqe.buildingInfoSearchResultData?.node != null) {
            SearchResult.from(gqe.buildingInfoSearchResultData?.node)
        } else if (gqe.dealSearchResultData?.node != null) {
            SearchResult.from(gqe.dealSearchResultData?.node)
        } else if (gqe.dealVendorSearchResultData?.node != null) {
            SearchResult.from(gqe.dealVendorSearchResultData?.node)
        } else if (gqe.eventSearchResultData?.node != null) {
            SearchResult.from(gqe.eventSearchResultData?.node)
        } else if (gqe.newsSearchResultData?.node != null) {
            SearchResult.from(gqe.newsSearchResultData?.node)
        } else if (gqe.productSearchResultData?.node != null) {
            SearchResult.from(gqe.productSearchResultData?.node)
        } else if (gqe.subscriptionProductSearchResultData?.node != null) {
            SearchResult.from(gqe.subscriptionProductSearchResultData?.node)
        } else if (gqe.vendorSearchResultData?.node != null) {
            SearchResult.from(gqe.vendorSearchResultData?.node)
        } else {
            // A null result here makes search drop the edge from its list.
            null
        }
    }
}
