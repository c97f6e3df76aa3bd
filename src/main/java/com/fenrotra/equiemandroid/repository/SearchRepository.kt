/*
 * Declares the one call that returns search results for a term as a Resource-wrapped LiveData.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.mapping.model.SearchResult
import com.fenrotra.equiemandroid.module.utils.Resource

interface SearchRepository {
    fun search(term: String): LiveData<Resource<List<SearchResult>>>
}
