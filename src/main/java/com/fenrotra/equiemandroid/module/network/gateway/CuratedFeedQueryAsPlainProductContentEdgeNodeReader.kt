/*
 * Stateless function object that builds a CuratedFeedQuery.Node5 by passing the reader straight to
 * Node5.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object CuratedFeedQueryAsPlainProductContentEdgeNodeReader : (ResponseReader) ->
    CuratedFeedQuery.Node5 {
  override fun invoke(reader: ResponseReader): CuratedFeedQuery.Node5 =
      CuratedFeedQuery.Node5.invoke(reader)
}
