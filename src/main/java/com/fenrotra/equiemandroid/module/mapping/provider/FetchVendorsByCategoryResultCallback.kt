/*
 * Publishes a finished vendor-list response to the held LiveData, so its active observers receive
 * it as the new value.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor

internal class FetchVendorsByCategoryResultCallback(
    private val result: MutableLiveData<ApiResponse<List<Vendor>>>
) : (ApiResponse<List<Vendor>>) -> Unit {
    override fun invoke(response: ApiResponse<List<Vendor>>) {
        // setValue must run on the main thread.
        result.value = response
    }
}
