/*
 * Forwards map to CuratedFeedQuery.Node.invoke; the return type of map is inferred from that call
 * rather than declared.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class NodeMapper : ResponseFieldMapper<CuratedFeedQuery.Node> {
  override fun map(responseReader: ResponseReader) = CuratedFeedQuery.Node.invoke(responseReader)
}
