/*
 * Publishes a failed re-orderable products fetch: the exception is wrapped by ApiResponse.create
 * and set as the LiveData's new value, replacing any earlier one.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData

import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.shop.ReOrderableVendorProduct

class FetchReOrderableProductsOnError(private val result: MutableLiveData<ApiResponse<List<ReOrderableVendorProduct>>>) : (Exception)-> Unit {
    override fun invoke(error: Exception) {
        result.value = ApiResponse.create(error)
    }
}
