/*
 * Provides terms-and-conditions text and acceptance as LiveData of Resource. Accepting terms and
 * loading destination terms each use a NetworkBoundResource subclass. That subclass always fetches
 * and keeps the fetched value only in a field of its own object. Deal, event, vendor product and
 * bookable product terms share the private fetch helper. It handles the first response from the
 * service LiveData and maps errors to the app's exception types.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloNetworkException
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.service.EventsService
import com.fenrotra.equiemandroid.module.mapping.service.ShopService
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiErrorResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.network.exceptions.GraphQLException
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.exceptions.HttpCallFailureException
import com.fenrotra.equiemandroid.module.utils.exceptions.HttpGraphQLFailureException
import com.fenrotra.equiemandroid.module.utils.exceptions.NoBuildingException
import com.fenrotra.equiemandroid.module.utils.exceptions.NoNetworkException
import timber.log.Timber

class TermsConditionRepositoryImpl(
    private val eventService: EventsService,
    private val shopService: ShopService,
    private val userProfileService: UserProfileService
) : TermsConditionRepository {
    override fun acceptDestinationTCs(): LiveData<Resource<Boolean>> {
        // Each call builds a new object, so the held result starts at false and is not shared
        // between calls.
        return object : NetworkBoundResource<Boolean, Boolean>() {
            private var result = false

            /**
             * Wraps the current field in a fresh MutableLiveData each time, so it holds whatever
             * processResponse or processEmptyResponse last stored.
             */
            override fun loadFromDb(): LiveData<Boolean> {
                return MutableLiveData<Boolean>().apply {
                    value = result
                }
            }

            /**
             * Always true, so the network call is made on each use whatever value is held.
             */
            override fun shouldFetch(data: Boolean?): Boolean {
                return true
            }

            override fun createCall(): LiveData<ApiResponse<Boolean>> {
                return userProfileService.acceptTCs()
            }

            /**
             * Nothing is persisted; the accepted flag lives only in the result field.
             */
            override fun saveCallResult(item: Boolean) {
            }

            /**
             * An empty response is treated as not accepted.
             */
            override fun processEmptyResponse() {
                result = false
            }

            override fun processResponse(response: ApiSuccessResponse<Boolean>): Boolean {
                // Stores the body so a later loadFromDb returns it; a success with a null body
                // throws here.
                result = response.body!!
                return response.body!!
            }

            override fun onFetchFailed(cause: Throwable) {
                // Failures are only logged in this override.
                Timber.tag(getTAG()).w(cause, cause.message ?: "unknown")
            }
        }.asLiveData()
    }

    /**
     * Deal, event and vendor terms all go through fetch, which expects the service to return the
     * text as a String.
     */
    override fun loadDealTCs(dealId: String) = fetch(
        shopService.fetchDealTCs(dealId)
    )

    override fun loadDestinationTCs(): LiveData<Resource<Pair<String, String>>> {
        return object : NetworkBoundResource<Pair<String, String>, Pair<String, String>>() {
            /**
             * Starts null, so loadFromDb gives a LiveData holding null until a response has been
             * processed.
             */
            var result: Pair<String, String>? = null

            override fun loadFromDb(): LiveData<Pair<String, String>> {
                return MutableLiveData<Pair<String, String>>().apply {
                    value = result
                }
            }

            override fun shouldFetch(data: Pair<String, String>?): Boolean {
                return true
            }

            override fun processResponse(response: ApiSuccessResponse<Pair<String, String>>): Pair<String, String> {
                // Stored before the base call so loadFromDb can later return the same pair; the
                // returned value is whatever the base implementation produces.
                result = response.body
                return super.processResponse(response)
            }

            override fun createCall(): LiveData<ApiResponse<Pair<String, String>>> {
                return userProfileService.fetchDestinationTCs()
            }

            /**
             * Nothing is persisted; the pair lives only in the result field of this object.
             */
            override fun saveCallResult(item: Pair<String, String>) {
            }
        }.asLiveData()
    }

    override fun loadEventTCs(eventId: String) = fetch(
        eventService.fetchEventTermsAndConditions(eventId)
    )

    override fun loadVendorProductTCs(productId: String) = fetch(
        shopService.fetchVendorProductTCs(productId)
    )

    override fun loadVendorBookableProductTCs(productId: String) = fetch(
        shopService.fetchVendorBookableProductTCs(productId)
    )

    /**
     * Sets loading, then handles only the first response from apiResponse by detaching it at once.
     * Errors map as in the subscription repository but without an OrderProductException branch, so
     * such an exception falls to the generic HttpCallFailureException.
     */
    private fun fetch(apiResponse: LiveData<ApiResponse<String>>): LiveData<Resource<String>> {
        val result = MediatorLiveData<Resource<String>>()
        result.value = Resource.loading(null)
        result.addSource(apiResponse) {
            result.removeSource(apiResponse)
            when (it) {
                is ApiEmptyResponse -> {
                    result.value = Resource.error(HttpCallFailureException(""))
                }
                is ApiSuccessResponse -> {
                    // A success with a null body throws inside the observer.
                    result.value = Resource.success(it.body!!)
                }
                is ApiErrorResponse -> {
                    val message = it.exception.message ?: "unknown"

                    Timber.tag(getTAG()).w(it.exception, it.exception.message ?: "unknown")

                    when (it.exception) {
                        is ApolloHttpException ->
                            result.value = Resource.error(
                                HttpCallFailureException(
                                    cause = it.exception,
                                    statusCode = it.exception.code()
                                )
                            )
                        is ApolloNetworkException ->
                            result.value = Resource.error(NoNetworkException(it.exception))
                        is GraphQLException ->
                            result.value = Resource.error(HttpGraphQLFailureException(message, it.exception))
                        is IllegalArgumentException ->
                            result.value = Resource.error(NoBuildingException(it.exception))
                        else ->
                            result.value = Resource.error(HttpCallFailureException(message, it.exception))
                    }
                }
            }
        }
        return result
    }
}
