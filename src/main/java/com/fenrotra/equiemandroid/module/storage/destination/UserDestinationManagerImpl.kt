/*
 * Stores the whole destination list as one JSON string under KEY_USER_DESTINATIONS and parses it
 * again on every read, so no list is cached here. Changing one destination means reading the list,
 * editing the entry and saving the whole list back.
 */
package com.fenrotra.equiemandroid.module.storage.destination

import com.fenrotra.equiemandroid.module.storage.Storage
import com.fenrotra.equiemandroid.module.storage.destination.UserDestinationManager.Companion.KEY_USER_DESTINATIONS
import com.fenrotra.equiemandroid.module.storage.destination.model.Destination
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Keeps the user's destinations as one JSON list; the current destination is the one marked
 * isDefault.
 */
class UserDestinationManagerImpl(private val storage: Storage) : UserDestinationManager {

    private val gson = Gson()

    override fun save(destinations: List<Destination>, async: Boolean) {
        storage.store(KEY_USER_DESTINATIONS, gson.toJson(destinations), async)
    }

    override fun clear() {
        // Removed with commit, so the key is gone from disk when clear returns.
        storage.remove(KEY_USER_DESTINATIONS, false)
    }

    override fun acceptTermsConditionsOnCurrentDestination() {
        val destinations = getDestinations()
        // If no destination is marked default, nothing is changed or written.
        destinations.firstOrNull { it.isDefault }?.let {
            it.termsAccepted = true
            save(destinations)
        }
    }

    override val currentDestination: Destination?
        get() = getDestinations().firstOrNull { it.isDefault }

    override fun getCurrentGatewayUrl(): String? = currentDestination?.gatewayEndpoint

    override fun getDestinations(): List<Destination> =
        storage.retrieveString(KEY_USER_DESTINATIONS)?.let {
            // The TypeToken keeps the List<Destination> element type that erasure would lose, so
            // Gson builds Destination objects rather than maps.
            gson.fromJson<List<Destination>>(it, object : TypeToken<List<Destination>>() {}.type)
        } ?: emptyList()
}
