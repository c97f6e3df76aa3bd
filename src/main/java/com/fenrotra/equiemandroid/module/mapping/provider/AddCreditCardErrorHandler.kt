/*
 * Reports a failed add-card call by wrapping the exception with ApiResponse.create and setting it
 * on the card result LiveData, on the main thread.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard

internal class AddCreditCardErrorHandler(
    private val result: MutableLiveData<ApiResponse<CreditCard>>
) : (Exception) -> Unit {

    override fun invoke(error: Exception) {
        result.value = ApiResponse.create(error)
    }
}
