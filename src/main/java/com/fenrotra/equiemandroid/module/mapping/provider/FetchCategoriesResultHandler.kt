/*
 * Publishes a finished category response to the LiveData it holds, the success-side counterpart of
 * FetchCategoriesErrorHandler for the same result type.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.shop.Category

internal class FetchCategoriesResultHandler(
    private val result: MutableLiveData<ApiResponse<List<Category>>>
) : (ApiResponse<List<Category>>) -> Unit {
    override fun invoke(response: ApiResponse<List<Category>>) {
        // The whole ApiResponse is stored as is, so empty and error variants pass through without
        // further mapping.
        result.value = response
    }
}
