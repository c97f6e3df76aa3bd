/*
 * Converts raw deal terms query data into a String response and publishes it on the held LiveData.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.gateway.VendorDealTermsConditionsQuery

internal class FetchDealTCsResultHandler(
    private val result: MutableLiveData<ApiResponse<String>>
) : (VendorDealTermsConditionsQuery.Data?) -> Unit {
    override fun invoke(data: VendorDealTermsConditionsQuery.Data?) {
        // Null data gives ApiEmptyResponse, but data with no deal or no terms gives a created
        // response holding an empty string, so callers can see two different "nothing" outcomes.
        result.value = data?.let {
            ApiResponse.create(it.deal?.termsAndConditions.orEmpty())
        } ?: ApiEmptyResponse()
    }
}
