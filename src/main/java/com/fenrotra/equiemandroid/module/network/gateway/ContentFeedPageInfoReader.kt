/*
 * Function object that delegates to the PageInfo companion reader, turning a ResponseReader into a
 * possibly null PageInfo.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

private object ContentFeedPageInfoReader : Function1<ResponseReader, NewsEventsFeedQuery.PageInfo?> {
  override fun invoke(reader: ResponseReader): NewsEventsFeedQuery.PageInfo? =
      NewsEventsFeedQuery.PageInfo.invoke(reader)
}
