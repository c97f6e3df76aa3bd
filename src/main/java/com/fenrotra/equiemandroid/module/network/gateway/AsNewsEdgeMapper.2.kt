/*
 * Adapts Apollo's ResponseFieldMapper to the news edge type and leaves the parsing to
 * ForMeFeedQuery.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsNewsEdgeMapper : ResponseFieldMapper<ForMeFeedQuery.AsNewsEdge?> {
  /**
   * The return type is non-null, which narrows the nullable type argument.
   */
  override fun map(responseReader: ResponseReader): ForMeFeedQuery.AsNewsEdge {
    return ForMeFeedQuery.AsNewsEdge.invoke(responseReader)
  }
}
