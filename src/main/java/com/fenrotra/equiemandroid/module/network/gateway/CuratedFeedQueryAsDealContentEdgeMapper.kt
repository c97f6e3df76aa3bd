/*
 * Implements Apollo's ResponseFieldMapper by handing the reader to
 * CuratedFeedQuery.AsDealContentEdge.invoke; callers must cast the Any? result.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CuratedFeedQueryAsDealContentEdgeMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader): Any? =
      CuratedFeedQuery.AsDealContentEdge.invoke(responseReader)
}
