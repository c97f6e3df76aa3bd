/*
 * Publishes the uuid from a default-card change. A null uuid becomes ApiEmptyResponse, so
 * observers can tell missing data apart from an error.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class ChangeDefaultCreditCardSuccessHandler(
    private val result: MutableLiveData<ApiResponse<String>>
) : (String?) -> Unit {

    override fun invoke(response: String?) {
        result.value = response?.let {
            ApiResponse.create(it)
        } ?: ApiEmptyResponse()
    }
}
