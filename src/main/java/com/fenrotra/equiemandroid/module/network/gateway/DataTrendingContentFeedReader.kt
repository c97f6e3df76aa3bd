/*
 * Function object that reads a TrendingContentFeed from a response reader through
 * TrendingContentFeed.invoke, so it can be passed where a reader function is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery.TrendingContentFeed

internal object DataTrendingContentFeedReader : Function1<ResponseReader, TrendingContentFeed> {
  override fun invoke(reader: ResponseReader): TrendingContentFeed =
      TrendingContentFeed.invoke(reader)
}
