/*
 * Error callback for the change-password request: it wraps the caught exception with
 * ApiResponse.create and posts it to the shared Boolean LiveData.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class ChangePasswordError(
        private val result: MutableLiveData<ApiResponse<Boolean>>
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        result.value = ApiResponse.create(error)
    }
}
