/*
 * Adapts Apollo's ResponseFieldMapper to the generic ForMeFeedQuery.Edge type and leaves its
 * parsing to Edge.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class EdgeMapper : ResponseFieldMapper<ForMeFeedQuery.Edge?> {
  /**
   * The return type is non-null, which narrows the nullable type argument.
   */
  override fun map(responseReader: ResponseReader): ForMeFeedQuery.Edge {
    return ForMeFeedQuery.Edge.invoke(responseReader)
  }
}
