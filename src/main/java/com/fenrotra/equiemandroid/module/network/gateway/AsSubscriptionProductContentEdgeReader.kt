/*
 * Exposes CuratedFeedQuery.AsSubscriptionProductContentEdge.invoke as a stateless singleton
 * Function1, so it can be passed wherever a ResponseReader-to-edge lambda is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsSubscriptionProductContentEdgeReader : Function1<ResponseReader,
    CuratedFeedQuery.AsSubscriptionProductContentEdge> {
  override fun invoke(reader: ResponseReader): CuratedFeedQuery.AsSubscriptionProductContentEdge =
      CuratedFeedQuery.AsSubscriptionProductContentEdge.invoke(reader)
}
