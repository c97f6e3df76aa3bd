/*
 * Exposes CuratedFeedQuery.AsDealContentEdge.invoke as a stateless singleton Function1, usable
 * wherever a (ResponseReader) -> AsDealContentEdge lambda is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsDealContentEdgeReader : Function1<ResponseReader, CuratedFeedQuery.AsDealContentEdge> {
  override fun invoke(reader: ResponseReader): CuratedFeedQuery.AsDealContentEdge =
      CuratedFeedQuery.AsDealContentEdge.invoke(reader)
}
