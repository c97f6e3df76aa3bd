/*
 * Wraps construction of ForMeFeedQuery.Node6.Fragments as a ResponseFieldMapper, so each map call
 * hands the reader straight to that factory.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ForMeFeedQueryNode6FragmentsCompanionMapper : ResponseFieldMapper<Any?> {
    override fun map(responseReader: ResponseReader) = ForMeFeedQuery.Node6.Fragments.invoke(responseReader)
}
