/*
 * Typed counterpart to CuratedFeedQueryAsBookableProductContentEdgeMapper: a stateless function
 * object returning a CuratedFeedQuery.AsBookableProductContentEdge built by that type's invoke
 * from the reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object CuratedFeedQueryEdgeAsBookableProductContentEdgeReader : (ResponseReader) ->
    CuratedFeedQuery.AsBookableProductContentEdge {
  override fun invoke(reader: ResponseReader):
      CuratedFeedQuery.AsBookableProductContentEdge = CuratedFeedQuery.AsBookableProductContentEdge.invoke(reader)
}
