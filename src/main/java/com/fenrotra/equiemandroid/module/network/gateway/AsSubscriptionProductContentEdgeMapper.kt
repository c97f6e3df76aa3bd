/*
 * Adapts Apollo's ResponseFieldMapper to the subscription product content edge type and leaves all
 * of the parsing to ForMeFeedQuery.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsSubscriptionProductContentEdgeMapper : ResponseFieldMapper<ForMeFeedQuery.AsSubscriptionProductContentEdge?> {
  /**
   * The return type is non-null, which narrows the nullable type argument, and the reader goes
   * straight to invoke.
   */
  override fun map(responseReader: ResponseReader): ForMeFeedQuery.AsSubscriptionProductContentEdge {
    return ForMeFeedQuery.AsSubscriptionProductContentEdge.invoke(responseReader)
  }
}
