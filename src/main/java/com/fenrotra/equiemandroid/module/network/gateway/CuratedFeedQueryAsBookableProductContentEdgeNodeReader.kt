/*
 * Stateless function object that builds a CuratedFeedQuery.Node by passing the reader straight to
 * Node.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object CuratedFeedQueryAsBookableProductContentEdgeNodeReader : (ResponseReader) ->
    CuratedFeedQuery.Node {
  override fun invoke(reader: ResponseReader): CuratedFeedQuery.Node =
      CuratedFeedQuery.Node.invoke(reader)
}
