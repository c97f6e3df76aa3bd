/*
 * Adapts CuratedFeedQuery.PageInfo.invoke to Apollo's ResponseFieldMapper interface; map forwards
 * the ResponseReader unchanged, so all field reading happens inside that factory.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Mapper for CuratedFeedQuery.PageInfo
 */
class CuratedFeedQueryPageInfoCompanionMapper : ResponseFieldMapper<CuratedFeedQuery.PageInfo> {
    override fun map(responseReader: ResponseReader): CuratedFeedQuery.PageInfo {
        return CuratedFeedQuery.PageInfo.invoke(responseReader)
    }
}
