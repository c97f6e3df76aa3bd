/*
 * Declares how the user's list of Destination records is saved, cleared and read back, along with
 * the current destination, its gateway URL and accepting terms on it.
 */
package com.fenrotra.equiemandroid.module.storage.destination

import com.fenrotra.equiemandroid.module.storage.destination.model.Destination

interface UserDestinationManager {
    fun save(destinations: List<Destination>, async: Boolean = true)
    fun clear()
    fun acceptTermsConditionsOnCurrentDestination()
    val currentDestination: Destination?
    fun getCurrentGatewayUrl(): String?
    fun getDestinations(): List<Destination>

    companion object {
        const val KEY_USER_DESTINATIONS = "com.fenrotra.user.destinations"
    }
}
