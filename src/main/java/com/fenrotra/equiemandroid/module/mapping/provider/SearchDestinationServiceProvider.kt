/*
 * Searches destinations by a term through the anonymous syndicate client and delivers the active
 * matches as LiveData that holds an ApiResponse. searchDestinationsBy runs the query inside
 * Coroutines.ioThenMain and drops inactive entries. It converts each remaining DestinationData
 * fragment with transformDestination and sets the LiveData only from the callbacks. The client is
 * supplied through the constructor, and the class keeps no other state between calls.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.model.SearchDestinationResult
import com.fenrotra.equiemandroid.module.mapping.service.SearchDestinationService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.AnonymousSyndicateClientService
import com.fenrotra.equiemandroid.module.network.syndicate.SearchDestinationsQuery
import com.fenrotra.equiemandroid.module.network.syndicate.fragment.DestinationData
import com.fenrotra.equiemandroid.module.utils.Coroutines

class SearchDestinationServiceProvider(
    private val client: AnonymousSyndicateClientService
) : SearchDestinationService {
    override fun searchDestinationsBy(term: String): LiveData<ApiResponse<List<SearchDestinationResult>>> {

        val result = MutableLiveData<ApiResponse<List<SearchDestinationResult>>>()

        Coroutines.ioThenMain(
            {
                // A null data payload or a null searchDestinations list ends the chain with null,
                // and the fallback below turns that into ApiEmptyResponse.
                val response = client.searchDestinations(term).data?.searchDestinations
                    ?.let {
                        // Only destinations flagged active are kept. Of three results where one is
                        // inactive, two are mapped, in their original order.
                        ApiResponse.create(it.filter { dest -> dest.fragments.destinationData.active }
                            .map { dest -> transformDestination(dest.fragments.destinationData) })
                    }

                response ?: ApiEmptyResponse()
            },
            {
                result.value = ApiResponse.create(it)
            },
            {
                // This value is assigned unwrapped because it is already typed as an ApiResponse.
                result.value = it
            })

        return result
    }

    /**
     * Null terms-and-conditions or privacy-policy texts become empty strings. Every other field,
     * including the commercial, residential and visitor registration settings and the gateway
     * endpoint, is passed through unchanged in the constructor's parameter order.
     */
    private fun transformDestination(data: DestinationData): SearchDestinationResult {
        return SearchDestinationResult(
            data.uuid, data.name, data.termsAndConditions
                ?: "", data.privacyPolicy ?: "",
            data.address, data.latitude, data.longitude, data.marketingOptinDefault, data.marketingOptinLabel,
            data.settings.registration.commercialSignupEnabled,
            data.settings.registration.commercialSignupCTA,
            data.settings.registration.residentialSignupEnabled,
            data.settings.registration.residentialSignupCTA,
            data.settings.registration.visitorSignupEnabled,
            data.settings.registration.visitorSignupCTA,
            data.settings.registration.visitorCanSubscribeToEmails,
            data.gatewayEndpoint
        )
    }


}
