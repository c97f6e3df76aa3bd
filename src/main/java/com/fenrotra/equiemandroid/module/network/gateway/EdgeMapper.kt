/*
 * Apollo ResponseFieldMapper for FeaturedFeedQuery.Edge that forwards the reader to Edge.invoke;
 * FeaturedContentFeedEdgeReader makes the identical call as a singleton Function1.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class EdgeMapper : ResponseFieldMapper<FeaturedFeedQuery.Edge> {
    override fun map(responseReader: ResponseReader): FeaturedFeedQuery.Edge
            = FeaturedFeedQuery.Edge.invoke(responseReader)
}
