/*
 * Stores a finished popular products response in the held LiveData unchanged; its type matches
 * what fetchPopularProducts returns.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorPopularProductFeed

internal class FetchPopularProductsResultHandler(
    private val result: MutableLiveData<ApiResponse<List<VendorPopularProductFeed>>>
) : (ApiResponse<List<VendorPopularProductFeed>>) -> Unit {
    override fun invoke(response: ApiResponse<List<VendorPopularProductFeed>>) {
        // Empty and error variants pass through as well, since the whole ApiResponse is assigned.
        result.value = response
    }
}
