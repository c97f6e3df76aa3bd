/*
 * Adapts Apollo's ResponseFieldMapper interface to FeaturedFeedQuery.AsEventOccurrenceEdge by
 * passing each reader straight to that type's invoke and returning the built edge.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsEventOccurrenceEdgeMapper : ResponseFieldMapper<FeaturedFeedQuery.AsEventOccurrenceEdge> {
    override fun map(responseReader: ResponseReader): FeaturedFeedQuery.AsEventOccurrenceEdge
            = FeaturedFeedQuery.AsEventOccurrenceEdge.invoke(responseReader)
}
