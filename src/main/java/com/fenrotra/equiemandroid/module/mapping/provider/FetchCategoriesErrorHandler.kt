/*
 * Turns a failed category fetch into an error response and publishes it on the LiveData this
 * handler was built with.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.shop.Category

internal class FetchCategoriesErrorHandler(
    private val result: MutableLiveData<ApiResponse<List<Category>>>
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        // LiveData only accepts this setter on the main thread, so the handler must be invoked
        // there.
        result.value = ApiResponse.create(exception)
    }
}
