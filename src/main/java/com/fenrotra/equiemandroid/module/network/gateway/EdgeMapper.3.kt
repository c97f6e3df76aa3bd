/*
 * Exposes the Edge companion reader through Apollo's ResponseFieldMapper interface; unlike
 * ContentFeedEdgeReader, its declared result type allows null.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class EdgeMapper : ResponseFieldMapper<NewsEventsFeedQuery.Edge?> {
  override fun map(responseReader: ResponseReader): NewsEventsFeedQuery.Edge? =
      NewsEventsFeedQuery.Edge.invoke(responseReader)
}
