/*
 * Runs a search through NetworkBoundResource without a database. Results are held in a field of
 * the anonymous resource, so every search call starts from an empty list. loadFromDb wraps the
 * current results in a new MutableLiveData. After the service call, saveCallResult reports the
 * term and result count to firebaseTracker and stores the list. An empty term skips the network
 * call entirely.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fenrotra.equiemandroid.module.logging.extensions.TAG
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.model.SearchResult
import com.fenrotra.equiemandroid.module.mapping.service.SearchService
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.utils.Resource

import timber.log.Timber

class SearchRepositoryImpl(private val service: SearchService, private val firebaseTracker: FirebaseTracker) : SearchRepository {

    override fun search(term: String): LiveData<Resource<List<SearchResult>>> {

        return object : NetworkBoundResource<List<SearchResult>, List<SearchResult>>() {

            /**
             * Scoped to one search call, so nothing carries over between searches.
             */
            private var results: List<SearchResult> = emptyList()

            override fun shouldFetch(data: List<SearchResult>?): Boolean {
                // With an empty term no fetch happens, so loadFromDb only ever sees the initial
                // empty list.
                return term.isNotEmpty()
            }

            override fun onFetchFailed(cause: Throwable) {
                if (Timber.treeCount != 0) {
                    Timber.tag(TAG).w(cause, cause.message ?: "unknown")
                }
            }

            override fun loadFromDb(): LiveData<List<SearchResult>> {
                return MutableLiveData<List<SearchResult>>().apply {
                    // A snapshot taken at call time: later changes to results don't reach this
                    // LiveData, only a new loadFromDb call does.
                    value = results
                }
            }

            override fun createCall(): LiveData<ApiResponse<List<SearchResult>>> {
                return service.search(term)
            }

            override fun saveCallResult(item: List<SearchResult>) {
                // Reported before storing; for example, a term that returns 3 results records the
                // term with a count of 3.
                firebaseTracker.recordSearch(term, item.size)
                results = item
            }

        }.asLiveData()
    }
}
