/*
 * Exposes CuratedFeedQuery.AsNewsEdge.invoke as a stateless singleton Function1, passable wherever
 * a ResponseReader-to-AsNewsEdge lambda fits.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsNewsEdgeReader : Function1<ResponseReader, CuratedFeedQuery.AsNewsEdge> {
  override fun invoke(reader: ResponseReader): CuratedFeedQuery.AsNewsEdge =
      CuratedFeedQuery.AsNewsEdge.invoke(reader)
}
