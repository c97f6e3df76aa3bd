/*
 * Handles a failed product-category call by storing the exception in the LiveData as an error
 * ApiResponse, which replaces any earlier value.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductCategory

class VendorProductsErrorCallback(
        private val result: MutableLiveData<ApiResponse<List<VendorProductCategory>>>
) : (Exception) -> Unit {

    override fun invoke(error: Exception) {
        result.value = ApiResponse.create(error)
    }

}
