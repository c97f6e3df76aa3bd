/*
 * Error callback for the delete-account request: it wraps the caught exception with
 * ApiResponse.create and sets it on the shared LiveData.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class DeleteAccountError(
        private val result: MutableLiveData<ApiResponse<Boolean>>
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        result.value = ApiResponse.create(error)
    }
}
