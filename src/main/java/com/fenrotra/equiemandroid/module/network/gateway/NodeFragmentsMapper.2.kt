/*
 * Apollo ResponseFieldMapper for FeaturedFeedQuery.Node.Fragments; map passes the reader to
 * Node.Fragments.invoke and returns that result without any checks or defaults of its own.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class NodeFragmentsMapper : ResponseFieldMapper<FeaturedFeedQuery.Node.Fragments> {
    override fun map(responseReader: ResponseReader): FeaturedFeedQuery.Node.Fragments =
            FeaturedFeedQuery.Node.Fragments.invoke(responseReader)
}
