/*
 * Wraps an exception from the popular products fetch into an error response and assigns it to the
 * held LiveData.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorPopularProductFeed

internal class FetchPopularProductsErrorHandler(
    private val result: MutableLiveData<ApiResponse<List<VendorPopularProductFeed>>>
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        // The value setter runs on the caller's thread, and LiveData only accepts it on the main
        // thread.
        result.value = ApiResponse.create(exception)
    }
}
