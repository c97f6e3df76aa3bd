/*
 * ResponseFieldMapper that builds a TrendingFeedQuery Edge from a response reader; Edge.invoke
 * does the work and its result is returned as is.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery.Edge

class EdgeMapper : ResponseFieldMapper<Edge> {
  override fun map(responseReader: ResponseReader): Edge = Edge.invoke(responseReader)
}
