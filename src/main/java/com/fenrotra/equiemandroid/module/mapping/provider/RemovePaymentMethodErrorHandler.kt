/*
 * Puts whatever ApiResponse.create makes of a failed card removal into the shared LiveData, on the
 * main thread.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class RemovePaymentMethodErrorHandler(
    private val result: MutableLiveData<ApiResponse<Boolean>>
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        result.value = ApiResponse.create(error)
    }
}
