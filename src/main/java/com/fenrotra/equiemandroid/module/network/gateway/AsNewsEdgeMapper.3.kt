/*
 * Exposes the AsNewsEdge companion reader through Apollo's ResponseFieldMapper interface, letting
 * parsers build a possibly null AsNewsEdge from a ResponseReader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsNewsEdgeMapper : ResponseFieldMapper<NewsEventsFeedQuery.AsNewsEdge?> {
  override fun map(responseReader: ResponseReader): NewsEventsFeedQuery.AsNewsEdge? =
      NewsEventsFeedQuery.AsNewsEdge.invoke(responseReader)
}
