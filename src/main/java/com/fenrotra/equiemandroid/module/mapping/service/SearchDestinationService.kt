/*
 * Declares a single destination search by a text term, with the matching results emitted as a
 * LiveData of an ApiResponse list.
 */
package com.fenrotra.equiemandroid.module.mapping.service

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.mapping.model.SearchDestinationResult
import com.fenrotra.equiemandroid.module.network.ApiResponse

interface SearchDestinationService {

  /**
   * Searches the destinations (sites) whose name matches term.
   */
  fun searchDestinationsBy(term: String): LiveData<ApiResponse<List<SearchDestinationResult>>>
}
