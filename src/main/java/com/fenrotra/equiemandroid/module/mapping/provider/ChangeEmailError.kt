/*
 * Error callback for the change-email request: it publishes the caught exception into the shared
 * LiveData, wrapped by ApiResponse.create.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class ChangeEmailError(
        private val result: MutableLiveData<ApiResponse<Boolean>>
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        // LiveData.setValue must run on the main thread, so this callback has to be invoked there.
        result.value = ApiResponse.create(error)
    }
}
