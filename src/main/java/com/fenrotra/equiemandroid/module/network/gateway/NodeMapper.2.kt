/*
 * Apollo ResponseFieldMapper for FeaturedFeedQuery.Node that forwards the reader to Node.invoke,
 * the same call AsEventOccurrenceEdgeNodeReader makes as a singleton Function1.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class NodeMapper : ResponseFieldMapper<FeaturedFeedQuery.Node> {
    override fun map(responseReader: ResponseReader): FeaturedFeedQuery.Node
            = FeaturedFeedQuery.Node.invoke(responseReader)
}
