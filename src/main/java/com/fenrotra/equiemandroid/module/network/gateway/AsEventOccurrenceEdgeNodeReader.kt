/*
 * Stateless singleton function that builds FeaturedFeedQuery.Node from a ResponseReader by
 * delegating to Node.invoke, adding no checks of its own.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsEventOccurrenceEdgeNodeReader :
        Function1<ResponseReader, FeaturedFeedQuery.Node> {
    override fun invoke(reader: ResponseReader): FeaturedFeedQuery.Node = FeaturedFeedQuery.Node.invoke(reader)
}
