/*
 * Stateless function object that builds a CuratedFeedQuery.Node2 by passing the reader straight to
 * Node2.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object CuratedFeedQueryAsDealContentEdgeNodeReader : (ResponseReader) ->
    CuratedFeedQuery.Node2 {
  override fun invoke(reader: ResponseReader): CuratedFeedQuery.Node2 =
      CuratedFeedQuery.Node2.invoke(reader)
}
