/*
 * Reads a Node1 from a response reader as a plain function object, delegating entirely to
 * Node1.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery.Node1

internal object AsNewsEdgeNodeReader : Function1<ResponseReader, Node1> {
  override fun invoke(reader: ResponseReader): Node1 = Node1.invoke(reader)
}
