/*
 * Requests a curated feed by feed type id, asking for product images at a size the caller chooses,
 * and returns the NetworkClient's Response unchanged. fetchCuratedFeed turns the size pair into an
 * ImageInput through imageInput before it builds the query.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.gateway.CuratedFeedQuery
import com.fenrotra.equiemandroid.module.network.gateway.type.ImageInput

import kotlin.Pair

class CuratedFeedClient constructor(
    private val client: NetworkClient
) : CuratedFeedClientService {
    /**
     * A size of 0 by 0 means no size: ImageInput() is built with neither width nor height set. Any
     * other pair sets both values, even 10 by 0.
     */
    private fun imageInput(height: Int, width: Int): ImageInput {
        return if (height == 0 && width == 0) {
            ImageInput()
        } else {
            ImageInput(width = Input.optional(width), height = Input.optional(height))
        }
    }

    override suspend fun fetchCuratedFeed(
        id: String,
        productImageSize: Pair<Int, Int>
    ): Response<CuratedFeedQuery.Data> {
        // The pair is read as first = height and second = width, matching imageInput's parameter
        // order, so passing (width, height) swaps them. productImageInput is always defined
        // because the ImageInput is never null.
        val query = CuratedFeedQuery(
            feedTypeId = id,
            productImageInput = Input.optional(
                imageInput(productImageSize.first, productImageSize.second)
            )
        )
        return client.query(query = query)
    }
}
