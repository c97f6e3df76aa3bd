/*
 * Success callback for vendor loading that forwards the given ApiResponse into the vendor LiveData
 * untouched; it sets value directly, so it runs on the main thread.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData

import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor

class FetchVendorOnSuccess(private val result: MutableLiveData<ApiResponse<Vendor>>) : (ApiResponse<Vendor>)-> Unit {
    override fun invoke(apiResponse: ApiResponse<Vendor>) {
        result.value = apiResponse
    }
}
