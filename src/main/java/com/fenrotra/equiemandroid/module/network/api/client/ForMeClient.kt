/*
 * Requests the ForMe feed with product images at a size the caller chooses and returns the
 * NetworkClient's Response unchanged.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.gateway.ForMeFeedQuery
import com.fenrotra.equiemandroid.module.network.gateway.type.ImageInput

import kotlin.Pair

class ForMeClient constructor(
    private val client: NetworkClient
) : ForMeClientService {
    /**
     * Follows the same rule as in CuratedFeedClient: 0 by 0 gives an empty ImageInput with neither
     * dimension set. Any other pair, for example 200 by 0, sets both width and height.
     */
    private fun imageInput(height: Int, width: Int): ImageInput {
        return if (height == 0 && width == 0) {
            ImageInput()
        } else {
            ImageInput(width = Input.optional(width), height = Input.optional(height))
        }
    }

    override suspend fun fetchForMeFeed(
        productImageSize: Pair<Int, Int>
    ): Response<ForMeFeedQuery.Data> {
        // productImageSize is read as (height, width). The query has no id or cursor, so only the
        // image size changes between calls.
        val query = ForMeFeedQuery(
            productImageInput = Input.optional(
                imageInput(productImageSize.first, productImageSize.second)
            )
        )

        return client.query(query = query)
    }
}
