/*
 * Singleton reader that builds FeaturedFeedQuery.AsEventOccurrenceEdge from a ResponseReader,
 * making the same invoke call as AsEventOccurrenceEdgeMapper but as a Function1 object.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object EdgeAsEventOccurrenceEdgeReader :
        Function1<ResponseReader, FeaturedFeedQuery.AsEventOccurrenceEdge> {
    override fun invoke(reader: ResponseReader): FeaturedFeedQuery.AsEventOccurrenceEdge = FeaturedFeedQuery.AsEventOccurrenceEdge.invoke(reader)
}
