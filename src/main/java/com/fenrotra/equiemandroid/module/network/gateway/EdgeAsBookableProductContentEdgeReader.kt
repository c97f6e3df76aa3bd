/*
 * A singleton function object that wraps ForMeFeedQuery.AsBookableProductContentEdge.invoke,
 * usable wherever a (ResponseReader) -> AsBookableProductContentEdge function is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object EdgeAsBookableProductContentEdgeReader : Function1<ResponseReader, ForMeFeedQuery.AsBookableProductContentEdge> {
  override fun invoke(reader: ResponseReader): ForMeFeedQuery.AsBookableProductContentEdge =
      ForMeFeedQuery.AsBookableProductContentEdge.invoke(reader)
}
