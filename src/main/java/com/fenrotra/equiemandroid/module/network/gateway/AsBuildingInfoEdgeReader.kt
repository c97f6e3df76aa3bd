/*
 * Exposes CuratedFeedQuery.AsBuildingInfoEdge.invoke as a stateless singleton Function1, usable
 * wherever a (ResponseReader) -> AsBuildingInfoEdge lambda is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsBuildingInfoEdgeReader : Function1<ResponseReader, CuratedFeedQuery.AsBuildingInfoEdge> {
  override fun invoke(reader: ResponseReader): CuratedFeedQuery.AsBuildingInfoEdge =
      CuratedFeedQuery.AsBuildingInfoEdge.invoke(reader)
}
