/*
 * Stateless function object that builds a CuratedFeedQuery.Node1 by passing the reader straight to
 * Node1.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object CuratedFeedQueryAsBuildingInfoEdgeNodeReader : (ResponseReader) ->
    CuratedFeedQuery.Node1 {
  override fun invoke(reader: ResponseReader): CuratedFeedQuery.Node1 =
      CuratedFeedQuery.Node1.invoke(reader)
}
