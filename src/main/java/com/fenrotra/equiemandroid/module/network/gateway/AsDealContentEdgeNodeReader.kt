/*
 * A singleton function object that wraps ForMeFeedQuery.Node2.invoke and can be passed as a
 * (ResponseReader) -> Node2 value.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsDealContentEdgeNodeReader : Function1<ResponseReader, ForMeFeedQuery.Node2> {
  override fun invoke(reader: ResponseReader): ForMeFeedQuery.Node2 = ForMeFeedQuery.Node2.invoke(reader)
}
