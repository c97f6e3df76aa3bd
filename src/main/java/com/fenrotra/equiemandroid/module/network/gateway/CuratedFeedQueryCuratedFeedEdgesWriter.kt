/*
 * Writes each edge as a nested object through that edge's own marshaller, keeping list order; a
 * null or empty list writes no items at all.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseWriter

internal object CuratedFeedQueryCuratedFeedEdgesWriter :
    (List<CuratedFeedQuery.Edge>?, ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(
    list: List<CuratedFeedQuery.Edge>?,
    listItemWriter: ResponseWriter.ListItemWriter
  ) {
    list?.forEach { edge -> listItemWriter.writeObject(edge.marshaller()) }
  }
}
