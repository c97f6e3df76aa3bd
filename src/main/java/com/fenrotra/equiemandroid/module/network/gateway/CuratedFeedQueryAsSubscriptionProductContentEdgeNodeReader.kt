/*
 * Stateless function object that builds a CuratedFeedQuery.Node6 by passing the reader straight to
 * Node6.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object CuratedFeedQueryAsSubscriptionProductContentEdgeNodeReader : (ResponseReader) ->
    CuratedFeedQuery.Node6 {
  override fun invoke(reader: ResponseReader): CuratedFeedQuery.Node6 =
      CuratedFeedQuery.Node6.invoke(reader)
}
