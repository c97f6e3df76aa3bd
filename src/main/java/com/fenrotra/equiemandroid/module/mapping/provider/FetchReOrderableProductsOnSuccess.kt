/*
 * Success callback for the re-orderable products fetch that forwards the given ApiResponse into
 * the shared LiveData unchanged.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData

import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.shop.ReOrderableVendorProduct

class FetchReOrderableProductsOnSuccess(private val result: MutableLiveData<ApiResponse<List<ReOrderableVendorProduct>>>) : (ApiResponse<List<ReOrderableVendorProduct>>)-> Unit {
    override fun invoke(apiResponse: ApiResponse<List<ReOrderableVendorProduct>>) {
        // Setting value directly means this must be invoked on the main thread, as LiveData
        // requires.
        result.value = apiResponse
    }
}
