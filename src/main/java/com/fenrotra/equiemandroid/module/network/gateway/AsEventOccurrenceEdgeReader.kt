/*
 * Exposes CuratedFeedQuery.AsEventOccurrenceEdge.invoke as a stateless singleton Function1, usable
 * wherever a ResponseReader-to-AsEventOccurrenceEdge lambda is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsEventOccurrenceEdgeReader : Function1<ResponseReader, CuratedFeedQuery.AsEventOccurrenceEdge> {
  override fun invoke(reader: ResponseReader): CuratedFeedQuery.AsEventOccurrenceEdge =
      CuratedFeedQuery.AsEventOccurrenceEdge.invoke(reader)
}
