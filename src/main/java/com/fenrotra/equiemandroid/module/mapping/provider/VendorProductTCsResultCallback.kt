/*
 * Publishes a terms query result into LiveData, and null data becomes an ApiEmptyResponse.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.gateway.VendorProductTermsConditionsQuery

class VendorProductTCsResultCallback(private val result: MutableLiveData<ApiResponse<String>>)
    : (VendorProductTermsConditionsQuery.Data?) -> Unit {

    override fun invoke(data: VendorProductTermsConditionsQuery.Data?) {
        result.value = data?.let {
            // A missing product or missing terms text still gives a success holding an empty
            // string, not an empty response.
            ApiResponse.create(it.product?.termsAndConditions ?: "")
        } ?: ApiEmptyResponse()
    }

}
