/*
 * Cancels a booked session through the booking service and reports the server's yes or no as a
 * Resource, with no database behind it: processResponse keeps the answer in result, and loadFromDb
 * wraps whatever result holds in a new LiveData.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.service.BookingService
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.utils.Resource
import timber.log.Timber

/**
 * Cancelling is an action, so it always goes to the network and nothing is stored.
 */
class BookingRepositoryImpl(
    private val bookingService: BookingService
) : BookingRepository {

    override fun cancelBooking(sessionId: String): LiveData<Resource<Boolean>> {
        return object : NetworkBoundResource<Boolean, Boolean>() {
            // Starts false, so a failed or empty call reports false.
            private var result = false

            override fun createCall(): LiveData<ApiResponse<Boolean>> = bookingService.cancelBooking(sessionId)

            override fun processResponse(response: ApiSuccessResponse<Boolean>): Boolean {
                // A null body is not equal to true, so an empty reply counts as not cancelled;
                // only a true body sets result to true.
                result = response.body == true
                return result
            }

            override fun saveCallResult(item: Boolean) = Unit

            override fun shouldFetch(data: Boolean?) = true

            /**
             * Reads result at the moment it is called, so the value stays false until
             * processResponse has run.
             */
            override fun loadFromDb(): LiveData<Boolean> = MutableLiveData<Boolean>().apply { value = result }

            override fun onFetchFailed(cause: Throwable) {
                Timber.tag(getTAG()).w(cause, cause.message ?: "unknown")
            }
        }.asLiveData()
    }
}
