/*
 * Runs a debounced search. search trims the term, stores it in _searchTerm, and after a 300 ms
 * delay publishes it on onSearch, but only if no newer term arrived in the meantime. searchResults
 * starts a fresh repository search for each published event and drops the LiveData of the earlier
 * one. Profile values are read on each call, except accessToken, which is read once on first use.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.fenrotra.equiemandroid.module.mapping.model.SearchResult
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.SearchRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchViewModel(
        private val profileRepository: ProfileRepository,
        private val searchRepository: SearchRepository
) : ViewModel() {

    companion object {
        private const val SEARCH_DELAY = 300L
    }

    internal val onSearch = MutableLiveData<LiveEvent<String>>()

    val accessToken: String by lazy {
        profileRepository.getAccessToken().orEmpty()
    }

    /**
     * Note: [_searchTerm] is used to check if the search query
     * matches with the current to prevent unintended search requests
     */
    internal val _searchTerm = MutableLiveData<String>()

    val searchResults: LiveData<Resource<List<SearchResult>>> =
            onSearch.switchMap { searchRepository.search(it.contentIfNotHandled ?: "") }

    fun getIdToken(): String = profileRepository.getIdToken().orEmpty()

    fun getSiteId(): String = profileRepository.getCurrentDestination()?.uuid.orEmpty()

    fun getSearchTerm(): LiveData<String> = _searchTerm

    fun getCurrencyCode(): String = profileRepository.getCurrentDestination()?.currencyCode.orEmpty()

    fun getProfileImage(): String =
            profileRepository.getProfile()?.pictureURL.orEmpty()

    fun getThemeColor(): Int = profileRepository.getThemeColor()

    fun search(term: String) {
        val searchTerm = term.trim()

        // Repeating the current term, for example "cafe " after "cafe", returns at once, so no new
        // delay or request starts.
        if (searchTerm == _searchTerm.value) return

        _searchTerm.value = searchTerm

        viewModelScope.launch {
            delay(SEARCH_DELAY)
            // If the user types "ca" and then "caf" within 300 ms, the "ca" coroutine finds
            // _searchTerm is "caf" and exits, so only "caf" is searched.
            if (searchTerm != _searchTerm.value) return@launch
            onSearch.value = LiveEvent(searchTerm)
        }
    }
}
