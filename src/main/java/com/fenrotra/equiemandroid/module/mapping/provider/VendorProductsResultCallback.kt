/*
 * Passes an already built product-category ApiResponse, of whatever kind, unchanged into the
 * LiveData it was given, with no further mapping.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductCategory

class VendorProductsResultCallback(
        private val result: MutableLiveData<ApiResponse<List<VendorProductCategory>>>
) : (ApiResponse<List<VendorProductCategory>>) -> Unit {

    override fun invoke(productCategories: ApiResponse<List<VendorProductCategory>>) {
        result.value = productCategories
    }

}
