/*
 * Runs a paged company search for one destination, with each search and page request going through
 * the repository as a LiveData stream. searchCompanies and initSearch reset the paging state and
 * emit a term after a short delay, while loadMore re-emits the current term so the stored cursor
 * fetches the next page. combineData merges each response into companiesSearchResult, appending to
 * earlier pages unless this is the first page. hasNextPage and nextPageCursor are updated only
 * outside the loading and error states. destination must be assigned before any term is emitted.
 */
package com.fenrotra.equiemandroid.module.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.fenrotra.equiemandroid.module.login.repository.SignUpRepository
import com.fenrotra.equiemandroid.module.mapping.model.PagedListQueryResult
import com.fenrotra.equiemandroid.module.mapping.model.SearchDestinationResult
import com.fenrotra.equiemandroid.module.storage.destination.model.Company
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.module.utils.wrappers.SiteId

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CompanySearchViewModel constructor(
    private val repository: SignUpRepository
) : ViewModel() {
    /**
     * Read inside the switchMap on every emission, so it must be initialised before initSearch,
     * searchCompanies or loadMore first emits.
     */
    lateinit var destination: SearchDestinationResult

    /**
     * Set from the latest non-loading, non-error response and cleared by resetSearch.
     */
    var hasNextPage = false
    private var nextPageCursor: String? = null
    private val onSearchCompanies: MutableLiveData<LiveEvent<String>> = MutableLiveData()
    private val _searchTerm: MutableLiveData<String> = MutableLiveData()

    // Need a way to have first page emit no content while still adding new data after next pages
    // are loaded
    var isFirstPageLoad = true

    var isInitialSearch = true

    /**
     * switchMap drops the previous repository source whenever a new term event arrives, so only
     * the latest request feeds the mediator.
     */
    private val searchCompanies = onSearchCompanies.switchMap {
        val term = it.contentIfNotHandled ?: ""
        repository.searchCompanies(
            destination.gatewayUrl ?: "",
            SiteId(destination.uuid),
            term,
            nextPageCursor
        ).map { event ->
            LiveEvent(event)
        }
    }

    val companiesSearchResult = MediatorLiveData<LiveEvent<Resource<List<Company>>>>().apply {
        addSource(searchCompanies) {
            value = combineData(searchCompanies)
        }
    }

    val searchTerm: MutableLiveData<String> = _searchTerm

    private fun combineData(
        data: LiveData<LiveEvent<Resource<PagedListQueryResult<List<Company>>>>>
    ): LiveEvent<Resource<List<Company>>> {
        // After loadMore, the list already shown is kept and the new page is appended; on a first
        // page the list starts empty.
        val previousData = if (!isFirstPageLoad) companiesSearchResult.value?.peekContent()?.data
            ?: listOf() else listOf()

        // The event content can only be taken once
        val resource = data.value?.contentIfNotHandled

        val allData = previousData + (resource?.data?.data ?: listOf())

        // Pages that overlap are merged by uuid, so [A, B] followed by [B, C] becomes [A, B, C]
        // and the first occurrence is kept.
        val dedupedData = allData.distinctBy { it.uuid }

        return when (resource?.status) {
            Status.LOADING -> LiveEvent(Resource.loading(dedupedData))
            // On error the accumulated list is kept with the error.
            Status.ERROR -> LiveEvent(
                Resource.error(resource!!.exception!!, dedupedData)
            )
            else -> {
                // Cursor and paging flag change only here, so a loading or failing page leaves the
                // next loadMore pointing at the same cursor.
                hasNextPage = resource?.data?.hasNextPage ?: false
                nextPageCursor = resource?.data?.nextPageCursor
                LiveEvent(Resource.success(dedupedData))
            }
        }
    }

    fun loadMore() {
        isFirstPageLoad = false
        // Emits at once without the search delay and reuses nextPageCursor, so the repository
        // returns the page after the last one merged.
        onSearchCompanies.value = LiveEvent(searchTerm.value ?: "")
    }

    fun searchCompanies(term: String) {
        val trimmedTerm = term.trim()

        // Return when search term did not change
        if (trimmedTerm == searchTerm.value) {
            return
        }

        _searchTerm.value = trimmedTerm
        resetSearch()
        search(trimmedTerm)
    }

    fun initSearch() {
        resetSearch()
        _searchTerm.value = ""
        search("")
    }

    private fun resetSearch() {
        isFirstPageLoad = true
        hasNextPage = false
        nextPageCursor = null
    }

    /**
     * Each call launches its own coroutine that waits SEARCH_DELAY milliseconds before emitting.
     */
    private fun search(searchTerm: String) {
        viewModelScope.launch {
            delay(SEARCH_DELAY)
            onSearchCompanies.value = LiveEvent(searchTerm)
        }
    }

    companion object {
        private const val SEARCH_DELAY = 300L
    }
}
