/*
 * Apollo ResponseFieldMapper for FeaturedFeedQuery.AsNewsEdge; map adds no logic of its own and
 * returns whatever AsNewsEdge.invoke builds from the reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsNewsEdgeMapper : ResponseFieldMapper<FeaturedFeedQuery.AsNewsEdge> {
    override fun map(responseReader: ResponseReader): FeaturedFeedQuery.AsNewsEdge =
            FeaturedFeedQuery.AsNewsEdge.invoke(responseReader)
}
