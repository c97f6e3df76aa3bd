/*
 * Stateless function object that reads a CuratedFeedQuery.CuratedFeed by passing the reader
 * straight to CuratedFeed.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object CuratedFeedQueryDataCuratedFeedReader : (ResponseReader) ->
    CuratedFeedQuery.CuratedFeed {
  override fun invoke(reader: ResponseReader): CuratedFeedQuery.CuratedFeed =
      CuratedFeedQuery.CuratedFeed.invoke(reader)
}
