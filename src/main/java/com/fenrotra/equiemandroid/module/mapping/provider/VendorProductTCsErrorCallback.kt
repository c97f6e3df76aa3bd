/*
 * Handles a failed terms-and-conditions call by storing the exception in the LiveData as an error
 * ApiResponse.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse

class VendorProductTCsErrorCallback(private val result: MutableLiveData<ApiResponse<String>>)
    : (Exception) -> Unit {

    override fun invoke(error: Exception) {
        result.value = ApiResponse.create(error)
    }

}
