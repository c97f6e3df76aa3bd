/*
 * Turns the removal flag into the LiveData value. True or false is wrapped by ApiResponse.create,
 * while null, meaning the response had no data, becomes ApiEmptyResponse.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class RemovePaymentMethodSuccessHandler(
    private val result: MutableLiveData<ApiResponse<Boolean>>
) : (Boolean?) -> Unit {
    override fun invoke(removed: Boolean?) {
        result.value = removed?.let {
            ApiResponse.create(it)
        } ?: ApiEmptyResponse()
    }
}
