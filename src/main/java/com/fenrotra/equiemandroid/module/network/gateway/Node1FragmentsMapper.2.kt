/*
 * Apollo ResponseFieldMapper for FeaturedFeedQuery.Node1.Fragments; map returns what
 * Node1.Fragments.invoke builds from the reader, with no checks or defaults added here.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node1FragmentsMapper : ResponseFieldMapper<FeaturedFeedQuery.Node1.Fragments> {
    override fun map(responseReader: ResponseReader): FeaturedFeedQuery.Node1.Fragments =
            FeaturedFeedQuery.Node1.Fragments.invoke(responseReader)
}
