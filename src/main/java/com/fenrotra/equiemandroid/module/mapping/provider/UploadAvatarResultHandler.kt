/*
 * Publishes the Boolean from uploadAvatarCall through ApiResponse.create, or ApiEmptyResponse if
 * the result is null.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class UploadAvatarResultHandler(
    private val result: MutableLiveData<ApiResponse<Boolean>>
) : Function1<Boolean?, Unit> {

    override fun invoke(response: Boolean?) {
        // A false result is still wrapped by create; only null yields ApiEmptyResponse.
        result.value = response?.let { ApiResponse.create(it) }
            ?: ApiEmptyResponse()
    }

}
