/*
 * Turns an exception from cart validation into an error ApiResponse and sets it on the held
 * LiveData.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.model.ValidateCartResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class ValidateCartErrorCallback(
    private val result: MutableLiveData<ApiResponse<ValidateCartResponse>>
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        // setValue here needs the main thread.
        result.value = ApiResponse.create(error)
    }
}
