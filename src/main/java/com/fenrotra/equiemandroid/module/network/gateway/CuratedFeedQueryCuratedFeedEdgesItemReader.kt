/*
 * Reads one element of a list field as a nested object, building it through
 * CuratedFeedQueryCuratedFeedEdgeReader, so each list item becomes a CuratedFeedQuery.Edge.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object CuratedFeedQueryCuratedFeedEdgesItemReader :
    (ResponseReader.ListItemReader) -> CuratedFeedQuery.Edge {
  override fun invoke(reader: ResponseReader.ListItemReader): CuratedFeedQuery.Edge =
      reader.readObject(CuratedFeedQueryCuratedFeedEdgeReader)
}
