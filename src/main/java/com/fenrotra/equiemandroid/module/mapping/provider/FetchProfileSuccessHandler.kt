/*
 * Puts a finished profile response, empty or not, straight into the shared LiveData on the main
 * thread, so observers see it unchanged.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.model.FetchProfileResult
import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class FetchProfileSuccessHandler(
    private val result: MutableLiveData<ApiResponse<FetchProfileResult>>
) : (ApiResponse<FetchProfileResult>) -> Unit {
    override fun invoke(response: ApiResponse<FetchProfileResult>) {
        result.value = response
    }
}
