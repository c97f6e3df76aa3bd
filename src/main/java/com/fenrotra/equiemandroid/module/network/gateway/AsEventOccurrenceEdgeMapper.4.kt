/*
 * Adapts AsEventOccurrenceEdge parsing to Apollo's ResponseFieldMapper interface by passing the
 * response reader unchanged to AsEventOccurrenceEdge.invoke and returning its result.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery.AsEventOccurrenceEdge

class AsEventOccurrenceEdgeMapper : ResponseFieldMapper<AsEventOccurrenceEdge> {
  override fun map(responseReader: ResponseReader): AsEventOccurrenceEdge =
      AsEventOccurrenceEdge.invoke(responseReader)
}
