/*
 * ResponseFieldMapper for TrendingContentFeed that delegates the response reader to
 * TrendingContentFeed.invoke; DataTrendingContentFeedReader gives the same conversion as a
 * Function1.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery.TrendingContentFeed

class TrendingContentFeedMapper : ResponseFieldMapper<TrendingContentFeed> {
  override fun map(responseReader: ResponseReader): TrendingContentFeed =
      TrendingContentFeed.invoke(responseReader)
}
