/*
 * Declares the shop gateway calls: popular and re-orderable products, vendor categories, a single
 * order, the vendors in a category, and one vendor. Each method suspends and returns the raw
 * Apollo Response, so callers must check its data and errors themselves.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.gateway.OrderQuery
import com.fenrotra.equiemandroid.module.network.gateway.PopularProductsQuery
import com.fenrotra.equiemandroid.module.network.gateway.ReOrderableProductsQuery
import com.fenrotra.equiemandroid.module.network.gateway.VendorCategoriesQuery
import com.fenrotra.equiemandroid.module.network.gateway.VendorQuery
import com.fenrotra.equiemandroid.module.network.gateway.VendorsByCategoryQuery

interface ShopClientService {
    /**
     * Image sizes arrive as Pair values, and the implementation decides which member is the width
     * and which the height; vendorCategories instead names them.
     */
    suspend fun fetchPopularProducts(productImageSize: Pair<Int, Int>): Response<PopularProductsQuery.Data>
    suspend fun fetchReOrderableProducts(maxItems: Int, productImageSize: Pair<Int, Int>): Response<ReOrderableProductsQuery.Data>
    suspend fun vendorCategories(height: Int, width: Int): Response<VendorCategoriesQuery.Data>
    suspend fun fetchOrder(orderId: String): Response<OrderQuery.Data>
    suspend fun vendorsByCategory(categoryId: String, vendorImageSize: Pair<Int, Int>, productImageSize: Pair<Int, Int>): Response<VendorsByCategoryQuery.Data>
    suspend fun vendor(vendorId: String, vendorImageSize: Pair<Int, Int>, productImageSize: Pair<Int, Int>, withProducts: Boolean): Response<VendorQuery.Data>
}
