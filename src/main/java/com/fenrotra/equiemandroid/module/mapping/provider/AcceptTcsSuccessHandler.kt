/*
 * Publishes the outcome of a terms acceptance and, when the server returns true, records the
 * acceptance in local destination and profile state.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class AcceptTcsSuccessHandler(
    private val result: MutableLiveData<ApiResponse<Boolean>>,
    private val provider: UserProfileServiceProvider
) : (Boolean?) -> Unit {

    override fun invoke(response: Boolean?) {
        result.value = response?.let {
            if(it) {
                // Local state is updated only when a profile is loaded. With no profile, a true
                // result is still published unchanged.
                provider.profileManager.profile?.let { data ->
                    provider.destinationManager.acceptTermsConditionsOnCurrentDestination()
                    provider.profileManager.save(data, true)
                }
            }
            // A false result is published as is, without touching local state. A null response
            // falls through to ApiEmptyResponse.
            ApiResponse.create(it)
        } ?: ApiEmptyResponse()
    }
}
