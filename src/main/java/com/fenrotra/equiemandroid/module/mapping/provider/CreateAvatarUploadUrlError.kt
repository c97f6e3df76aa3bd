/*
 * Error callback for the avatar upload-URL request: it wraps the caught exception with
 * ApiResponse.create and posts it to the CreateAvatarResult LiveData.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.model.CreateAvatarResult
import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class CreateAvatarUploadUrlError(
        private val result: MutableLiveData<ApiResponse<CreateAvatarResult>>
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        result.value = ApiResponse.create(error)
    }
}
