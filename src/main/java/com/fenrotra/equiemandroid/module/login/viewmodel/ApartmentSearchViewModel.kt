/*
 * Runs a paged apartment search against the chosen destination, where each term or load-more
 * request becomes an event on onSearchApartments. A switchMap turns each event into a repository
 * query. combineData then merges each result into apartmentsSearchResult, so the list grows page
 * by page. resetSearch, loadMore and searchApartments set the shared paging state
 * (isFirstPageLoad, hasNextPage, nextPageCursor), which combineData reads and updates. destination
 * must be assigned before initSearch or any search runs.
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
import com.fenrotra.equiemandroid.module.storage.destination.model.Apartment
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.module.utils.wrappers.SiteId

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ApartmentSearchViewModel(
    private val repository: SignUpRepository
) : ViewModel() {

    private val onSearchApartments = MutableLiveData<LiveEvent<String>>()
    private val _searchTerm = MutableLiveData<String>()
    val searchTerm: MutableLiveData<String> get() = _searchTerm

    /**
     * Each new event restarts the query, reading destination and nextPageCursor at that moment, so
     * a reset made before emitting makes it fetch without a cursor. Reading destination before it
     * is set throws.
     */
    private val searchApartments = onSearchApartments.switchMap {
        val term = it.contentIfNotHandled.orEmpty()
        repository.searchApartments(destination.gatewayUrl.orEmpty(), SiteId(destination.uuid), term, nextPageCursor).map { result ->
            LiveEvent(result)
        }
    }
    /**
     * Holds the accumulated list for the UI; combineData reads its previous value to append later
     * pages.
     */
    val apartmentsSearchResult = MediatorLiveData<LiveEvent<Resource<List<Apartment>>>>()
    lateinit var destination: SearchDestinationResult
    /**
     * Set to false only by loadMore and back to true on reset; it tells combineData whether to
     * keep earlier results.
     */
    var isFirstPageLoad: Boolean = true
    var hasNextPage: Boolean = false
    /**
     * Updated from each non-loading, non-error result and cleared on reset; it is sent with the
     * next query.
     */
    private var nextPageCursor: String? = null
    var isInitialSearch: Boolean = true

    companion object {
        private const val SEARCH_DELAY = 300L // In millis
    }

    init {
        apartmentsSearchResult.addSource(searchApartments) {
            apartmentsSearchResult.value = combineData(searchApartments)
        }
    }

    /**
     * Appends the latest page to the held list unless this is a first-page load, then drops
     * duplicates by uuid. For example, held [A, B] plus page [B, C] gives [A, B, C].
     */
    private fun combineData(data: LiveData<LiveEvent<Resource<PagedListQueryResult<List<Apartment>>>>>)
        : LiveEvent<Resource<List<Apartment>>> {
        val currentData = if (!isFirstPageLoad) {
            apartmentsSearchResult.value?.peekContent()?.data.orEmpty()
        } else {
            emptyList()
        }

        val liveEventResource = data.value
        // Consumes the event, so each emission is processed here once.
        val resource = liveEventResource?.contentIfNotHandled
        val newData = resource?.data?.data.orEmpty()
        val apartments = (currentData + newData).distinctBy { it.uuid }

        return when (resource?.status) {
            Status.LOADING -> LiveEvent(Resource.loading(apartments))
            Status.ERROR -> LiveEvent(Resource.error(resource.exception!!, apartments))
            else -> {
                hasNextPage = resource?.data?.hasNextPage ?: false
                nextPageCursor = resource?.data?.nextPageCursor
                LiveEvent(Resource.success(apartments))
            }
        }
    }

    private fun resetSearch() {
        isFirstPageLoad = true
        hasNextPage = false
        nextPageCursor = null
    }

    /**
     * Clears paging and the stored term, then queries with an empty term.
     */
    fun initSearch() {
        resetSearch()
        _searchTerm.value = ""
        search("")
    }

    private fun search(searchTerm: String) {
        viewModelScope.launch {
            // Emit the term only after a short delay.
            delay(SEARCH_DELAY)
            onSearchApartments.value = LiveEvent(searchTerm)
        }
    }

    /**
     * Re-sends the current term at once with isFirstPageLoad false, so the page fetched with the
     * stored cursor is appended.
     */
    fun loadMore() {
        isFirstPageLoad = false
        onSearchApartments.value = LiveEvent(_searchTerm.value.orEmpty())
    }

    /**
     * Trimming first means a whitespace-only change matches the stored term and starts no query. A
     * new term resets paging, so its results replace the old list.
     */
    fun searchApartments(term: String) {
        val trimmedTerm = term.trim()
        if (trimmedTerm == _searchTerm.value) return
        _searchTerm.value = trimmedTerm
        resetSearch()
        search(searchTerm = trimmedTerm)
    }
}
