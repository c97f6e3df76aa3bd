/*
 * Publishes a finished booking validation response, whether success, error or empty, as the new
 * value of the held LiveData.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.model.ValidateBookingResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class ValidateBookingResultCallback(
    private val result: MutableLiveData<ApiResponse<ValidateBookingResponse>>
) : (ApiResponse<ValidateBookingResponse>) -> Unit {
    override fun invoke(response: ApiResponse<ValidateBookingResponse>) {
        // Needs the main thread for setValue.
        result.value = response
    }
}
