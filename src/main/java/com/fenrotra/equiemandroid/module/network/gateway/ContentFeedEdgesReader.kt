/*
 * Reads each element of the edges list: readObject hands a nested ResponseReader to
 * ContentFeedEdgeReader, and the resulting item may still be null.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

private object ContentFeedEdgesReader : Function1<ResponseReader.ListItemReader, NewsEventsFeedQuery.Edge?>
    {
  override fun invoke(reader: ResponseReader.ListItemReader): NewsEventsFeedQuery.Edge? =
      reader.readObject<NewsEventsFeedQuery.Edge> { reader_ ->
    ContentFeedEdgeReader.invoke(reader_)
  }
}
