/*
 * Reads one list element as an Edge by passing FeaturedContentFeedEdgeReader to the
 * ListItemReader's readObject, mirroring FeaturedContentFeedEdgesWriter on the write side.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object FeaturedContentFeedEdgesReader : Function1<ResponseReader.ListItemReader, FeaturedFeedQuery.Edge> {
    override fun invoke(reader: ResponseReader.ListItemReader): FeaturedFeedQuery.Edge = reader.readObject<FeaturedFeedQuery.Edge>(FeaturedContentFeedEdgeReader)
}
