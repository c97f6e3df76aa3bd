/*
 * Success callback for the change-email mutation: it turns the nullable response data into an
 * ApiResponse and publishes it to the same LiveData the matching error callback writes.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.gateway.ChangeEmailMutation

internal class ChangeEmailResult(
        private val result: MutableLiveData<ApiResponse<Boolean>>
) : (ChangeEmailMutation.Data?) -> Unit {
    override fun invoke(data: ChangeEmailMutation.Data?) {
        // Null data yields ApiEmptyResponse; otherwise the mutation's success field is wrapped by
        // ApiResponse.create.
        result.value = data?.run { ApiResponse.create(success) } ?: ApiEmptyResponse()
    }
}
