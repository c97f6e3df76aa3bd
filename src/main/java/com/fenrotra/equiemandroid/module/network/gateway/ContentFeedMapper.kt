/*
 * Exposes the ContentFeed companion reader through Apollo's ResponseFieldMapper interface, so
 * parsers can build a possibly null ContentFeed from a ResponseReader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ContentFeedMapper : ResponseFieldMapper<NewsEventsFeedQuery.ContentFeed?> {
  override fun map(responseReader: ResponseReader): NewsEventsFeedQuery.ContentFeed? =
      NewsEventsFeedQuery.ContentFeed.invoke(responseReader)
}
