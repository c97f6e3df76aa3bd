/*
 * Exposes CuratedFeedQuery.AsPlainProductContentEdge.invoke as a stateless singleton Function1,
 * usable wherever a ResponseReader-to-AsPlainProductContentEdge lambda is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsPlainProductContentEdgeReader : Function1<ResponseReader, CuratedFeedQuery.AsPlainProductContentEdge>
    {
  override fun invoke(reader: ResponseReader): CuratedFeedQuery.AsPlainProductContentEdge =
      CuratedFeedQuery.AsPlainProductContentEdge.invoke(reader)
}
