/*
 * Lets Apollo map a response object into an AsNewsEdge; the reader is passed unchanged to
 * AsNewsEdge.invoke and its result returned.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery.AsNewsEdge

class AsNewsEdgeMapper : ResponseFieldMapper<AsNewsEdge> {
  override fun map(responseReader: ResponseReader): AsNewsEdge =
      AsNewsEdge.invoke(responseReader)
}
