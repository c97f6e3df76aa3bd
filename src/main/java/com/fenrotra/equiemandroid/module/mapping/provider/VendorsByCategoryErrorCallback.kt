/*
 * Handles a failed vendors-by-category call by wrapping the exception in an error ApiResponse and
 * setting it as the LiveData's value.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor

class VendorsByCategoryErrorCallback(
        private val result: MutableLiveData<ApiResponse<List<Vendor>>>
) : (Exception) -> Unit {

    override fun invoke(error: Exception) {
        result.value = ApiResponse.create(error)
    }

}
