/*
 * Function object that reads a ContentFeed through its companion reader; it delegates the same way
 * as ContentFeedMapper, but takes the shape of a plain function.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

private object DataContentFeedReader : Function1<ResponseReader, NewsEventsFeedQuery.ContentFeed?> {
  override fun invoke(reader: ResponseReader): NewsEventsFeedQuery.ContentFeed? =
      NewsEventsFeedQuery.ContentFeed.invoke(reader)
}
