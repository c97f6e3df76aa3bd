/*
 * Wraps a failure from booking validation in an error ApiResponse and publishes it on the held
 * LiveData.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.model.ValidateBookingResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class ValidateBookingErrorCallback(
    private val result: MutableLiveData<ApiResponse<ValidateBookingResponse>>
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        // Must run on the main thread, as setValue requires.
        result.value = ApiResponse.create(error)
    }
}
