/*
 * Stateless function object that builds a CuratedFeedQuery.Node3 by passing the reader straight to
 * Node3.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object CuratedFeedQueryAsEventOccurrenceEdgeNodeReader : (ResponseReader) ->
    CuratedFeedQuery.Node3 {
  override fun invoke(reader: ResponseReader): CuratedFeedQuery.Node3 =
      CuratedFeedQuery.Node3.invoke(reader)
}
