/*
 * Module-visible function object that reads one non-null Edge through the Edge companion reader;
 * ContentFeedEdgesReader calls it for each list item.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object ContentFeedEdgeReader : Function1<ResponseReader, NewsEventsFeedQuery.Edge> {
  override fun invoke(reader: ResponseReader): NewsEventsFeedQuery.Edge =
      NewsEventsFeedQuery.Edge.invoke(reader)
}
