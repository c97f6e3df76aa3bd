/*
 * Function object reading one Edge from a response reader via Edge.invoke;
 * TrendingContentFeedEdgesReader applies it to each list item.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery.Edge

internal object TrendingContentFeedEdgeReader : Function1<ResponseReader, Edge> {
  override fun invoke(reader: ResponseReader): Edge =
      Edge.invoke(reader)
}
