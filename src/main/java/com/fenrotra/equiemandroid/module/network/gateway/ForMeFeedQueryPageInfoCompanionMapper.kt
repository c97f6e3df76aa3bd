/*
 * Adapts the ForMeFeedQuery.PageInfo factory to Apollo's ResponseFieldMapper, so each map call
 * builds a PageInfo from the reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ForMeFeedQueryPageInfoCompanionMapper : ResponseFieldMapper<Any?> {
    override fun map(responseReader: ResponseReader) = ForMeFeedQuery.PageInfo.invoke(responseReader)
}
