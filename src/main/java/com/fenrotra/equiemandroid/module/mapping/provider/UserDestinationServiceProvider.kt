/*
 * Keeps the user's destinations in UserDestinationManager and fetches the current destination from
 * the syndicate client. The getters, updateDestinations and clearUserDestinations pass straight
 * through to the manager. fetchCurrentUserDestination runs the query through Coroutines.ioThenMain
 * and maps the result into a Destination that is published through LiveData. That Destination is
 * not saved to the manager. switchDestination rewrites the stored list so that only the chosen
 * destination is marked as default.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.service.UserDestinationService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.AuthenticatedSyndicateClientService
import com.fenrotra.equiemandroid.module.network.syndicate.CurrentDestinationQuery
import com.fenrotra.equiemandroid.module.storage.destination.UserDestinationManager
import com.fenrotra.equiemandroid.module.storage.destination.model.Branding
import com.fenrotra.equiemandroid.module.storage.destination.model.BuildingFeatures
import com.fenrotra.equiemandroid.module.storage.destination.model.Destination
import com.fenrotra.equiemandroid.module.network.gateway.type.DestinationType
import com.fenrotra.equiemandroid.module.utils.Coroutines
import org.koin.core.component.KoinComponent

class UserDestinationServiceProvider(
    private val syndicateClient: AuthenticatedSyndicateClientService,
    private val destinationManager: UserDestinationManager
) : UserDestinationService, KoinComponent {

    override fun getCurrentDestination(): Destination? {
        return destinationManager.currentDestination
    }

    override fun getDestinations(): List<Destination> {
        return destinationManager.getDestinations()
    }

    override fun updateDestinations(destinations: List<Destination>) {
        destinationManager.save(destinations, false)
    }

    override fun clearUserDestinations() {
        destinationManager.clear()
    }

    /**
     * If viewer or currentDestination is null, observers get ApiEmptyResponse. A thrown error
     * becomes ApiResponse.create(error).
     */
    override fun fetchCurrentUserDestination(): LiveData<ApiResponse<Destination>> {
        val fetchCurrentUserDestination = MutableLiveData<ApiResponse<Destination>>()
        Coroutines.ioThenMain(
            {
                syndicateClient.fetchCurrentDestination()
                    .data?.viewer?.currentDestination?.let {
                        ApiResponse.create(transformDestination(
                            it.destination,
                            it.termsAccepted
                        ))
                    } ?: ApiEmptyResponse()
            },
            { error -> fetchCurrentUserDestination.value = ApiResponse.create(error) },
            { result -> fetchCurrentUserDestination.value = result }
        )
        return fetchCurrentUserDestination
    }

    /**
     * Example: stored [A, B, C] with id "B" saves A=false, B=true, C=false. An id that matches no
     * uuid leaves every entry non-default, and the method still returns true.
     */
    override fun switchDestination(destinationId: String): Boolean {
        val destinations = ArrayList<Destination>()
        for (destination in getDestinations()) {
            // copy changes only isDefault and keeps every other field of the stored entry.
            destinations += destination.copy(isDefault = (destination.uuid == destinationId))
        }
        updateDestinations(destinations)
        return true
    }

    /**
     * Only uuid, name, termsAccepted and gatewayEndpoint come from the query; every other field
     * gets a fixed literal, empty list or null. A null gatewayEndpoint becomes "". The arguments
     * are positional, so their order must follow the Destination constructor.
     */
    private fun transformDestination(
        destination: CurrentDestinationQuery.Destination,
        termsAccepted: Boolean
    ): Destination {
        return Destination(
            destination.uuid,
            destination.name,
            "",
            true,
            true,
            DestinationType.PORTAL,
            "",
            termsAccepted,
            "",
            null,
            null,
            "",
            "",
            "",
            Branding(null, "", "", "", true, false),
            BuildingFeatures(),
            listOf(),
            destination.gatewayEndpoint ?: "",
            listOf(),
            null,
            listOf()
        )
    }

}
