/*
 * Builds shop queries for vendors, categories, products and orders, runs them through the shared
 * NetworkClient, and returns each Response unchanged. Image sizes arrive as Pair values with
 * height first and width second. They pass through the private imageInput helper, which turns 0 x
 * 0 into an ImageInput without dimensions. Vendor and product images take separate sizes, so one
 * query can ask for two image sizes. No state is kept between calls.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Input
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.gateway.OrderQuery
import com.fenrotra.equiemandroid.module.network.gateway.PopularProductsQuery
import com.fenrotra.equiemandroid.module.network.gateway.ReOrderableProductsQuery
import com.fenrotra.equiemandroid.module.network.gateway.VendorCategoriesQuery
import com.fenrotra.equiemandroid.module.network.gateway.VendorQuery
import com.fenrotra.equiemandroid.module.network.gateway.VendorsByCategoryQuery
import com.fenrotra.equiemandroid.module.network.gateway.type.ImageInput
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderIdInput

/**
 * Every method here is a read, so all of them go through client.query and none calls mutate.
 */
class ShopClient(
    private val client: NetworkClient
) : ShopClientService {

    // A size of 0 x 0 sends an image input without dimensions
    // see: imageInput(height:Int, width:Int)
    override suspend fun vendor(
        vendorId: String,
        vendorImageSize: Pair<Int, Int>,
        productImageSize: Pair<Int, Int>,
        withProducts: Boolean
    ) = client.query(
        VendorQuery(
            vendorId = vendorId,
            vendorImageInput = Input.optional(
                imageInput(
                    height = vendorImageSize.first,
                    width = vendorImageSize.second
                )
            ),
            productImageInput = Input.optional(
                imageInput(
                    height = productImageSize.first,
                    width = productImageSize.second
                )
            ),
            withProducts = withProducts
        )
    )

    /**
     * height and width are passed positionally in the same order as imageInput's parameters, and
     * the result is the query's only argument.
     */
    override suspend fun vendorCategories(
        height: Int,
        width: Int
    ) = client.query(
        VendorCategoriesQuery(
            Input.optional(
                imageInput(
                    height, width
                )
            )
        )
    )

    /**
     * withProducts is always false here, whereas vendor lets the caller choose it.
     */
    override suspend fun vendorsByCategory(
        categoryId: String,
        vendorImageSize: Pair<Int, Int>,
        productImageSize: Pair<Int, Int>
    ) = client.query(
        VendorsByCategoryQuery(
            categoryId = categoryId,
            vendorImageInput = Input.optional(
                imageInput(
                    height = vendorImageSize.first,
                    width = vendorImageSize.second
                )
            ),
            productImageInput = Input.optional(
                imageInput(
                    height = productImageSize.first,
                    width = productImageSize.second
                )
            ),
            withProducts = false
        )
    )

    /**
     * maxItems is sent as the first argument.
     */
    override suspend fun fetchReOrderableProducts(
        maxItems: Int,
        productImageSize: Pair<Int, Int>
    ) = client.query(
        ReOrderableProductsQuery(
            first = Input.optional(maxItems),
            productImageInput = Input.optional(
                imageInput(
                    height = productImageSize.first,
                    width = productImageSize.second
                )
            )
        )
    )

    /**
     * Only the product image size is sent; unlike fetchReOrderableProducts, no item count goes
     * with this query.
     */
    override suspend fun fetchPopularProducts(
        productImageSize: Pair<Int, Int>
    ) = client.query(
        PopularProductsQuery(
            productImageInput = Input.optional(
                imageInput(
                    height = productImageSize.first,
                    width = productImageSize.second
                )
            )
        )
    )

    /**
     * withImage is always false for this order lookup.
     */
    override suspend fun fetchOrder(orderId: String) = client.query(
        OrderQuery(
            input = OrderIdInput(
                uuid = Input.optional(orderId)
            ),
            withImage = false
        )
    )


    /**
     * This uses the same rule as ProfileClient.imageInput: only an exact 0 x 0 drops both
     * dimensions. (0, 300) still sends height = 0 and width = 300.
     */
    private fun imageInput(height: Int, width: Int) = if(height == 0 && width == 0) {
        // Both dimensions are left unset here.
        ImageInput()
    } else {
        // Named arguments make the order of width and height irrelevant here, unlike the
        // positional call in ProfileClient.
        ImageInput(
            width = Input.optional(width),
            height = Input.optional(height)
        )
    }
}
