/*
 * A singleton function object that wraps ForMeFeedQuery.Node1.invoke and can be passed as a
 * (ResponseReader) -> Node1 value.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsBuildingInfoEdgeNodeReader : Function1<ResponseReader, ForMeFeedQuery.Node1> {
  override fun invoke(reader: ResponseReader): ForMeFeedQuery.Node1 = ForMeFeedQuery.Node1.invoke(reader)
}
