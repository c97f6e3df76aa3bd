/*
 * A singleton function object that wraps ForMeFeedQuery.ForMeContentFeed.invoke, so the feed can
 * be read through a (ResponseReader) -> ForMeContentFeed value.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object DataForMeContentFeedReader : Function1<ResponseReader, ForMeFeedQuery.ForMeContentFeed> {
  override fun invoke(reader: ResponseReader): ForMeFeedQuery.ForMeContentFeed =
      ForMeFeedQuery.ForMeContentFeed.invoke(reader)
}
