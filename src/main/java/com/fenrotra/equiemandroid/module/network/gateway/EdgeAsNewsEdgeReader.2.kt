/*
 * A singleton function object that wraps ForMeFeedQuery.AsNewsEdge.invoke, usable wherever a
 * (ResponseReader) -> AsNewsEdge function is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object EdgeAsNewsEdgeReader : Function1<ResponseReader, ForMeFeedQuery.AsNewsEdge> {
  override fun invoke(reader: ResponseReader): ForMeFeedQuery.AsNewsEdge = ForMeFeedQuery.AsNewsEdge.invoke(reader)
}
