/*
 * Success callback for the change-password mutation: it maps the nullable ChangePassword payload
 * into an ApiResponse and publishes it on the main-thread LiveData shared with
 * ChangePasswordError.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.syndicate.ChangePasswordMutation

internal class ChangePasswordResult(
        private val result: MutableLiveData<ApiResponse<Boolean>>
) : (ChangePasswordMutation.ChangePassword?) -> Unit {
    override fun invoke(password: ChangePasswordMutation.ChangePassword?) {
        // A null payload becomes ApiEmptyResponse; otherwise only its success field is wrapped.
        result.value = password?.run { ApiResponse.create(success) } ?: ApiEmptyResponse()
    }
}
