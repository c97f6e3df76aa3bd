package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery.Edge

// Reads a single item of the edges list as an Edge object.
internal object TrendingContentFeedEdgesReader :
    Function1<ResponseReader.ListItemReader, Edge> {
  /**
   * Delegates through readObject so list items and single edges parse through the same
   * Edge.invoke.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): Edge =
      reader.readObject(TrendingContentFeedEdgeReader)
}
