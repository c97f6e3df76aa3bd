/*
 * Adapts CuratedFeedQuery.Node6's reader-based factory to Apollo's ResponseFieldMapper interface,
 * so the node can be built wherever a mapper object is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Mapper for CuratedFeedQuery.Node6
 */
class CuratedFeedQueryNode6CompanionMapper : ResponseFieldMapper<CuratedFeedQuery.Node6> {
    override fun map(responseReader: ResponseReader): CuratedFeedQuery.Node6 {
        return CuratedFeedQuery.Node6.invoke(responseReader)
    }
}
