/*
 * Singleton reader that builds FeaturedFeedQuery.Node1 from a ResponseReader through Node1.invoke,
 * holding no state between calls.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsNewsEdgeNodeReader :
        Function1<ResponseReader, FeaturedFeedQuery.Node1> {
    override fun invoke(reader: ResponseReader): FeaturedFeedQuery.Node1 = FeaturedFeedQuery.Node1.invoke(reader)
}
