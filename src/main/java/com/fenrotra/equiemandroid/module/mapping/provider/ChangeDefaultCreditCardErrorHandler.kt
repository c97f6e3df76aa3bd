/*
 * Publishes a failed default-card change as an error response built from the exception, setting it
 * on the String result LiveData.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class ChangeDefaultCreditCardErrorHandler(
    private val result: MutableLiveData<ApiResponse<String>>
) : (Exception) -> Unit {

    override fun invoke(error: Exception) {
        result.value = ApiResponse.create(error)
    }
}
