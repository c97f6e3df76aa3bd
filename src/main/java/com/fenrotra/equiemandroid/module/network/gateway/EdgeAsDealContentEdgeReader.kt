/*
 * A singleton function object that wraps ForMeFeedQuery.AsDealContentEdge.invoke, usable wherever
 * a (ResponseReader) -> AsDealContentEdge function is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object EdgeAsDealContentEdgeReader : Function1<ResponseReader, ForMeFeedQuery.AsDealContentEdge> {
  override fun invoke(reader: ResponseReader): ForMeFeedQuery.AsDealContentEdge =
      ForMeFeedQuery.AsDealContentEdge.invoke(reader)
}
