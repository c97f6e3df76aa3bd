/*
 * Stateless function object that builds a CuratedFeedQuery.Node4 by passing the reader to
 * Node4.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object CuratedFeedQueryAsNewsEdgeNodeReader : (ResponseReader) -> CuratedFeedQuery.Node4 {
  override fun invoke(reader: ResponseReader): CuratedFeedQuery.Node4 =
      CuratedFeedQuery.Node4.invoke(reader)
}
