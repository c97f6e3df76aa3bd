/*
 * Publishes the email-verification outcome: the true from sendEmailVerificationCall goes through
 * ApiResponse.create, while a null response becomes ApiEmptyResponse.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class SendEmailVerificationResultHandler(
    private val result: MutableLiveData<ApiResponse<Boolean>>
) : Function1<Boolean?, Unit> {

    override fun invoke(response: Boolean?) {
        // Call this from the main thread.
        result.value = response?.let { ApiResponse.create(it) }
            ?: ApiEmptyResponse()
    }

}
