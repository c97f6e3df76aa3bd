/*
 * Wraps an avatar-upload exception with ApiResponse.create and publishes it to LiveData.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class UploadAvatarErrorHandler(
    private val result: MutableLiveData<ApiResponse<Boolean>>
) : Function1<Exception, Unit> {

    override fun invoke(error: Exception) {
        // Main thread only, as setValue requires.
        result.value = ApiResponse.create(error)
    }

}
