/*
 * Stateless function object that reads a CuratedFeedQuery.PageInfo by passing the reader straight
 * to PageInfo.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object CuratedFeedQueryCuratedFeedPageInfoReader : (ResponseReader) ->
    CuratedFeedQuery.PageInfo {
  override fun invoke(reader: ResponseReader): CuratedFeedQuery.PageInfo =
      CuratedFeedQuery.PageInfo.invoke(reader)
}
