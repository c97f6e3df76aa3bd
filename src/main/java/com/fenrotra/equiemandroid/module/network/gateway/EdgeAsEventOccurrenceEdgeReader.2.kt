/*
 * A singleton function object that wraps ForMeFeedQuery.AsEventOccurrenceEdge.invoke, usable
 * wherever a (ResponseReader) -> AsEventOccurrenceEdge function is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object EdgeAsEventOccurrenceEdgeReader : Function1<ResponseReader, ForMeFeedQuery.AsEventOccurrenceEdge> {
  override fun invoke(reader: ResponseReader): ForMeFeedQuery.AsEventOccurrenceEdge =
      ForMeFeedQuery.AsEventOccurrenceEdge.invoke(reader)
}
