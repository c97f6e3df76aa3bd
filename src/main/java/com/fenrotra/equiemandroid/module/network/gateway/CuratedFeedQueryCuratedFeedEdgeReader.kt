/*
 * Stateless function object that reads one CuratedFeedQuery.Edge by passing the reader to
 * Edge.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object CuratedFeedQueryCuratedFeedEdgeReader : (ResponseReader) ->
    CuratedFeedQuery.Edge {
  override fun invoke(reader: ResponseReader): CuratedFeedQuery.Edge = CuratedFeedQuery.Edge.invoke(reader)
}
