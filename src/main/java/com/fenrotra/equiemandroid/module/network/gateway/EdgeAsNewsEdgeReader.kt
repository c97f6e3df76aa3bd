/*
 * Singleton Function1 counterpart of AsNewsEdgeMapper that passes a ResponseReader to
 * AsNewsEdge.invoke and returns the resulting FeaturedFeedQuery.AsNewsEdge.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object EdgeAsNewsEdgeReader :
        Function1<ResponseReader, FeaturedFeedQuery.AsNewsEdge> {
    override fun invoke(reader: ResponseReader): FeaturedFeedQuery.AsNewsEdge = FeaturedFeedQuery.AsNewsEdge.invoke(reader)
}
