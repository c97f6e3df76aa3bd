/*
 * Implements Apollo's ResponseFieldMapper by handing the reader to
 * CuratedFeedQuery.AsPlainProductContentEdge.invoke; the result is typed Any?, so callers must
 * cast it.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CuratedFeedQueryAsPlainProductContentEdgeMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader): Any? =
      CuratedFeedQuery.AsPlainProductContentEdge.invoke(responseReader)
}
