package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData

import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.gateway.VendorProductTermsConditionsQuery

/**
 * Unlike the other success callbacks, this one turns raw query data into the terms string itself.
 */
class FetchVendorBookableProductTCsOnSuccess(private val result: MutableLiveData<ApiResponse<String>>) : (VendorProductTermsConditionsQuery.Data?)-> Unit {
    override fun invoke(data: VendorProductTermsConditionsQuery.Data?) {
        // Missing product or terms yield an empty string, only missing data yields an empty response
        result.value = data?.let { ApiResponse.create(it.product?.termsAndConditions ?: "") } ?: ApiEmptyResponse()
    }
}
