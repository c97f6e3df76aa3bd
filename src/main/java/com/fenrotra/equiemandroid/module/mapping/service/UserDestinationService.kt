/*
 * Declares how the user's destinations are managed: a remote fetch of the current destination,
 * plus get, update, switch and clear operations on held destinations.
 */
package com.fenrotra.equiemandroid.module.mapping.service

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.storage.destination.model.Destination

interface UserDestinationService {

  fun clearUserDestinations()

  fun fetchCurrentUserDestination(): LiveData<ApiResponse<Destination>>

  fun getCurrentDestination(): Destination?

  fun getDestinations(): List<Destination>?

  fun switchDestination(destinationId: String): Boolean

  fun updateDestinations(destinations: List<Destination>)
}
