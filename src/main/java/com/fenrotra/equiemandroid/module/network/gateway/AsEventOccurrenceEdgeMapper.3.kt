/*
 * Adapts Apollo's ResponseFieldMapper interface to the AsEventOccurrenceEdge companion reader, so
 * a parser can build that object, or null, from a ResponseReader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsEventOccurrenceEdgeMapper : ResponseFieldMapper<NewsEventsFeedQuery.AsEventOccurrenceEdge?> {
  override fun map(responseReader: ResponseReader): NewsEventsFeedQuery.AsEventOccurrenceEdge? =
      NewsEventsFeedQuery.AsEventOccurrenceEdge.invoke(responseReader)
}
