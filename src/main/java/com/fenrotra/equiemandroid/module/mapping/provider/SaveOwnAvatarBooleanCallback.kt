/*
 * Publishes the avatar-save result to LiveData: a non-null Boolean goes through
 * ApiResponse.create, while null becomes ApiEmptyResponse.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class SaveOwnAvatarBooleanCallback(
    private val result: MutableLiveData<ApiResponse<Boolean>>
) : Function1<Boolean?, Unit> {

    override fun invoke(response: Boolean?) {
        // The value setter requires the main thread.
        result.value = response?.let { ApiResponse.create(it) }
            ?: ApiEmptyResponse()
    }

}
