/*
 * Reports a failed profile fetch by putting whatever ApiResponse.create builds from the exception
 * into the shared LiveData, which must happen on the main thread.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.model.FetchProfileResult
import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class FetchProfileErrorHandler(
    private val result: MutableLiveData<ApiResponse<FetchProfileResult>>
) : (Exception) -> Unit {
    override fun invoke(error: Exception) {
        result.value = ApiResponse.create(error)
    }
}
