/*
 * A singleton function object that wraps ForMeFeedQuery.AsBuildingInfoEdge.invoke, usable wherever
 * a (ResponseReader) -> AsBuildingInfoEdge function is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object EdgeAsBuildingInfoEdgeReader : Function1<ResponseReader, ForMeFeedQuery.AsBuildingInfoEdge> {
  override fun invoke(reader: ResponseReader): ForMeFeedQuery.AsBuildingInfoEdge =
      ForMeFeedQuery.AsBuildingInfoEdge.invoke(reader)
}
