/*
 * Error callback for vendor loading: wraps the exception with ApiResponse.create and sets it on
 * the vendor LiveData, overwriting any previous value.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData

import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor

class FetchVendorOnError(private val result: MutableLiveData<ApiResponse<Vendor>>) : (Exception)-> Unit {
    override fun invoke(error: Exception) {
        result.value = ApiResponse.create(error)
    }
}
