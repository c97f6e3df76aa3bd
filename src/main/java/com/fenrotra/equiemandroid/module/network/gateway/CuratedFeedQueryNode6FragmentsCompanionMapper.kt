/*
 * Wraps CuratedFeedQuery.Node6.Fragments.invoke in a ResponseFieldMapper; map adds no logic of its
 * own and passes the ResponseReader straight through to that factory.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Mapper for CuratedFeedQuery.Node6.Fragments
 */
class CuratedFeedQueryNode6FragmentsCompanionMapper : ResponseFieldMapper<CuratedFeedQuery.Node6.Fragments> {
    override fun map(responseReader: ResponseReader): CuratedFeedQuery.Node6.Fragments {
        return CuratedFeedQuery.Node6.Fragments.invoke(responseReader)
    }
}
