/*
 * Function-typed reader that produces an AsNewsEdge from a response reader by calling
 * AsNewsEdge.invoke, mirroring AsNewsEdgeMapper.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery.AsNewsEdge

internal object EdgeAsNewsEdgeReader : Function1<ResponseReader, AsNewsEdge> {
  override fun invoke(reader: ResponseReader): AsNewsEdge = AsNewsEdge.invoke(reader)
}
