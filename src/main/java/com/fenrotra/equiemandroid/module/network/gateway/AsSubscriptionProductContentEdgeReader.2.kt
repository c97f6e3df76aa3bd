/*
 * Wraps ForMeFeedQuery.AsSubscriptionProductContentEdge.invoke in a stateless singleton function,
 * so it can be passed wherever a reader-to-edge function is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsSubscriptionProductContentEdgeReader :
  Function1<ResponseReader, ForMeFeedQuery.AsSubscriptionProductContentEdge> {
  override fun invoke(reader: ResponseReader):
      ForMeFeedQuery.AsSubscriptionProductContentEdge =
      ForMeFeedQuery.AsSubscriptionProductContentEdge.invoke(reader)
}
