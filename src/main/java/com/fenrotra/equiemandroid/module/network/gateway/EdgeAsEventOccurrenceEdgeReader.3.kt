/*
 * Function object that delegates to the AsEventOccurrenceEdge companion reader, producing an
 * AsEventOccurrenceEdge or null from a ResponseReader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

private object EdgeAsEventOccurrenceEdgeReader : Function1<ResponseReader,
    NewsEventsFeedQuery.AsEventOccurrenceEdge?> {
  override fun invoke(reader: ResponseReader): NewsEventsFeedQuery.AsEventOccurrenceEdge? =
      NewsEventsFeedQuery.AsEventOccurrenceEdge.invoke(reader)
}
