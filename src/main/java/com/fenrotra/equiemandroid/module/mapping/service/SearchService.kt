/*
 * Declares search calls: a free-text search that returns SearchResult items, and paged lookups of
 * a site's companies or apartments through a given gateway URL. All of them return LiveData of
 * ApiResponse.
 */
package com.fenrotra.equiemandroid.module.mapping.service

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.mapping.model.PagedListQueryResult
import com.fenrotra.equiemandroid.module.mapping.model.SearchResult
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.storage.destination.model.Apartment
import com.fenrotra.equiemandroid.module.storage.destination.model.Company
import com.fenrotra.equiemandroid.module.utils.wrappers.SiteId

interface SearchService {

  /**
   * Executes a search with the provided [term]
   */
  fun search(term: String): LiveData<ApiResponse<List<SearchResult>>>

  /**
   * after defaults to null, but maxItems has no default, so every caller must pass it. Results
   * come wrapped in a PagedListQueryResult.
   */
  fun searchDestinationCompaniesBy(
    gatewayUrl: String,
    siteId: SiteId,
    term: String,
    after: String? = null,
    maxItems: Int
  ): LiveData<ApiResponse<PagedListQueryResult<List<Company>>>>

  /**
   * Takes the same parameters as the company lookup but returns apartments.
   */
  fun searchDestinationApartmentsBy(
    gatewayUrl: String,
    siteId: SiteId,
    term: String,
    after: String? = null,
    maxItems: Int
  ): LiveData<ApiResponse<PagedListQueryResult<List<Apartment>>>>
}
