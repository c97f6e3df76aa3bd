/*
 * Publishes the activity feed response unchanged to the LiveData that the error callback also
 * writes; assigning value requires the main thread.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData

import com.fenrotra.equiemandroid.module.network.ApiResponse

internal class FetchActivityFeedContentOnSuccess(private val result: MutableLiveData<ApiResponse<List<Any>>>) :
    (ApiResponse<List<Any>>) -> Unit {
    override fun invoke(response: ApiResponse<List<Any>>) {
        result.value = response
    }
}
