/*
 * Apollo ResponseFieldMapper for FeaturedFeedQuery.Node1 that forwards the reader to Node1.invoke,
 * the same call AsNewsEdgeNodeReader makes as a singleton Function1.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node1Mapper : ResponseFieldMapper<FeaturedFeedQuery.Node1> {
    override fun map(responseReader: ResponseReader): FeaturedFeedQuery.Node1
            = FeaturedFeedQuery.Node1.invoke(responseReader)
}
