/*
 * Requests a password-reset email through the anonymous client and reports the result through
 * LiveData. The LiveData is returned immediately and gets its value later from a callback.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.service.ForgotPasswordService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.AnonymousSyndicateClientService
import com.fenrotra.equiemandroid.module.utils.Coroutines
import com.fenrotra.equiemandroid.module.utils.wrappers.Email

class ForgotPasswordServiceProvider(
    private val client: AnonymousSyndicateClientService
) : ForgotPasswordService {

    override fun resetPassword(email: Email): LiveData<ApiResponse<Boolean>> {
        val result: MutableLiveData<ApiResponse<Boolean>> = MutableLiveData()
        // A missing data object or success flag gives ApiEmptyResponse, and a thrown failure
        // becomes an error response. Only a present flag, true or false, is wrapped as the result.
        Coroutines.ioThenMain(work = {
            client.sendResetPasswordEmail(email = email).data
        }, onError = {
            result.value = ApiResponse.create(it)
        }, onSuccess = {
            val successResponse = it?.sendResetPasswordEmail?.success?.let(ApiResponse.Companion::create)
            result.value = successResponse ?: ApiEmptyResponse()
        })
        return result
    }

}
