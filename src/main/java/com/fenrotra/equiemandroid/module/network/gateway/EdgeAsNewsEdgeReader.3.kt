/*
 * Function object that delegates to the AsNewsEdge companion reader, producing an AsNewsEdge or
 * null from the given ResponseReader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

private object EdgeAsNewsEdgeReader : Function1<ResponseReader, NewsEventsFeedQuery.AsNewsEdge?> {
  override fun invoke(reader: ResponseReader): NewsEventsFeedQuery.AsNewsEdge? =
      NewsEventsFeedQuery.AsNewsEdge.invoke(reader)
}
