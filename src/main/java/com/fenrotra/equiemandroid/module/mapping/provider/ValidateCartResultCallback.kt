/*
 * Sets a finished cart validation response as the new value of the held LiveData, notifying its
 * active observers.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.model.ValidateCartResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class ValidateCartResultCallback(
    private val result: MutableLiveData<ApiResponse<ValidateCartResponse>>
) : (ApiResponse<ValidateCartResponse>) -> Unit {
    override fun invoke(response: ApiResponse<ValidateCartResponse>) {
        // Must be called on the main thread.
        result.value = response
    }
}
