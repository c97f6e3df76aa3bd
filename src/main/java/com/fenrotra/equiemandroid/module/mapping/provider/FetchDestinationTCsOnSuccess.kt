/*
 * Turns a fetched destination into a terms and privacy text pair in the LiveData, or an
 * ApiEmptyResponse when the destination is null.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData

import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.gateway.DestinationTermsConditionsQuery

internal class FetchDestinationTCsOnSuccess(private val result: MutableLiveData<ApiResponse<Pair<String, String>>>) :
    (DestinationTermsConditionsQuery.Destination?) -> Unit {
    override fun invoke(destination: DestinationTermsConditionsQuery.Destination?) {
        destination?.run {
            // Missing terms or privacy text becomes an empty string, so a destination with neither
            // field is still passed to ApiResponse.create as a pair of two blanks.
            ApiResponse.create(Pair(termsAndConditions ?: "", privacyPolicy ?: ""))
        }
            ?.apply {
                result.value = this
            }
            ?: apply {
                result.value = ApiEmptyResponse()
            }
    }
}
