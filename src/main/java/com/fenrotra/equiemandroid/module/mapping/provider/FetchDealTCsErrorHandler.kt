/*
 * Reports a failed deal terms-and-conditions fetch by storing an error response built from the
 * exception in the held LiveData.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class FetchDealTCsErrorHandler(
    private val result: MutableLiveData<ApiResponse<String>>
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        result.value = ApiResponse.create(exception)
    }
}
