/*
 * Singleton Function1 that builds one FeaturedFeedQuery.Edge from an object reader;
 * FeaturedContentFeedEdgesReader hands it to readObject for a list element.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object FeaturedContentFeedEdgeReader : Function1<ResponseReader, FeaturedFeedQuery.Edge> {
    override fun invoke(reader: ResponseReader): FeaturedFeedQuery.Edge = FeaturedFeedQuery.Edge.invoke(reader)
}
