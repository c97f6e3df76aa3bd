/*
 * Publishes a failed terms-and-conditions fetch by wrapping the exception with ApiResponse.create
 * and setting it on the String LiveData.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData

import com.fenrotra.equiemandroid.module.network.ApiResponse

class FetchVendorBookableProductTCsOnError(private val result: MutableLiveData<ApiResponse<String>>) : (Exception)-> Unit {
    override fun invoke(error: Exception) {
        result.value = ApiResponse.create(error)
    }
}
