/*
 * Wraps construction of ForMeFeedQuery.PageInfo.Fragments as a ResponseFieldMapper, so each map
 * call passes the reader directly to that factory.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ForMeFeedQueryPageInfoFragmentsCompanionMapper : ResponseFieldMapper<Any?> {
    override fun map(responseReader: ResponseReader) = ForMeFeedQuery.PageInfo.Fragments.invoke(responseReader)
}
