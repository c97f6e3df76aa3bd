/*
 * Adapts Apollo's ResponseFieldMapper to the plain product content edge type and leaves the
 * parsing to ForMeFeedQuery.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsPlainProductContentEdgeMapper : ResponseFieldMapper<ForMeFeedQuery.AsPlainProductContentEdge?> {
  /**
   * The return type is non-null, which narrows the nullable type argument, and the reader goes
   * straight to invoke.
   */
  override fun map(responseReader: ResponseReader): ForMeFeedQuery.AsPlainProductContentEdge {
    return ForMeFeedQuery.AsPlainProductContentEdge.invoke(responseReader)
  }
}
