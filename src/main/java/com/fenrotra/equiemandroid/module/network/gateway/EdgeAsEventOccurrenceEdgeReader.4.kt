/*
 * Function object mapping a response reader to an AsEventOccurrenceEdge through
 * AsEventOccurrenceEdge.invoke; it matches AsEventOccurrenceEdgeMapper but in Function1 form.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery.AsEventOccurrenceEdge

internal object EdgeAsEventOccurrenceEdgeReader : Function1<ResponseReader, AsEventOccurrenceEdge>
    {
  override fun invoke(reader: ResponseReader): AsEventOccurrenceEdge =
      AsEventOccurrenceEdge.invoke(reader)
}
