/*
 * Fetches vendor categories at the requested thumbnail size and maps each one into a Category, or
 * returns ApiEmptyResponse when the reply carries nothing.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.ShopClientService
import com.fenrotra.equiemandroid.module.persistence.model.shop.Category

internal suspend fun fetchCategories(
    thumbHeight: Int,
    thumbWidth: Int,
    client: Lazy<ShopClientService>
): ApiResponse<List<Category>> {
    // Reading value runs the lazy lookup on first access and reuses the cached client afterwards.
    val service = client.value
    val response = service.vendorCategories(thumbHeight, thumbWidth)
    // Null data and a null category list both fall through to ApiEmptyResponse, but an empty list
    // still becomes a created response.
    return response.data?.vendorCategories?.map {
        // A missing image becomes an empty string, so Category never receives a null image.
        Category(it.uuid, it.name, it.image.orEmpty())
    }?.let { ApiResponse.create(it) } ?: ApiEmptyResponse()
}
