/*
 * Gives CuratedFeedQuery.PageInfo.Fragments a ResponseFieldMapper form by delegating map straight
 * to the type's invoke factory; the mapper holds no state, so any instance serves equally.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Mapper for CuratedFeedQuery.PageInfo.Fragments
 */
class CuratedFeedQueryPageInfoFragmentsCompanionMapper : ResponseFieldMapper<CuratedFeedQuery.PageInfo.Fragments> {
    override fun map(responseReader: ResponseReader): CuratedFeedQuery.PageInfo.Fragments {
        return CuratedFeedQuery.PageInfo.Fragments.invoke(responseReader)
    }
}
