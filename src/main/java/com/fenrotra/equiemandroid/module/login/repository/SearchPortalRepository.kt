/*
 * Maps a search term to a LiveData of the matching destinations, wrapped in a Resource.
 */
package com.fenrotra.equiemandroid.module.login.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.mapping.model.SearchDestinationResult
import com.fenrotra.equiemandroid.module.utils.Resource

interface SearchPortalRepository {

    /**
     * Portals (destinations) whose name matches term.
     */
    fun searchDestinationsBy(term: String): LiveData<Resource<List<SearchDestinationResult>>>
}
