/*
 * Success callback for the avatar upload-URL mutation: it copies the returned fields into a
 * CreateAvatarResult, wraps it in an ApiResponse and publishes it to the shared LiveData.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.model.CreateAvatarResult
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.gateway.CreateAvatarUploadUrlMutation

internal class CreateAvatarUploadUrlResult(
        private val result: MutableLiveData<ApiResponse<CreateAvatarResult>>
) : (CreateAvatarUploadUrlMutation.CreateAvatarUploadUrl?) -> Unit {
    /**
     * Accepts the same nullable type that requestCreateAvatarUploadUrl returns.
     */
    override fun invoke(url: CreateAvatarUploadUrlMutation.CreateAvatarUploadUrl?) {
        result.value = url?.run {
            // Arguments are positional, so key, signedUrl and imgixUrl must stay in the
            // constructor's order.
            ApiResponse.create(CreateAvatarResult(key, signedUrl, imgixUrl))
        } ?: ApiEmptyResponse()
    }
}
