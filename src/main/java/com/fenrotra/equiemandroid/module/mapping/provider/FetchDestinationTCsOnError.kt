/*
 * Records a failed destination terms lookup in the LiveData as ApiResponse.create(error);
 * assigning value there requires running on the main thread.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData

import com.fenrotra.equiemandroid.module.network.ApiResponse

import kotlin.Pair

internal class FetchDestinationTCsOnError(private val result: MutableLiveData<ApiResponse<Pair<String, String>>>) :
    (Exception) -> Unit {
    override fun invoke(error: Exception) {
        result.value = ApiResponse.create(error)
    }
}
