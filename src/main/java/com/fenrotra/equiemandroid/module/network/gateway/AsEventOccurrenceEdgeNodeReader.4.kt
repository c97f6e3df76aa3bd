/*
 * Function object that reads a TrendingFeedQuery Node from a response reader by handing it
 * straight to Node.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery.Node

internal object AsEventOccurrenceEdgeNodeReader : Function1<ResponseReader, Node> {
  override fun invoke(reader: ResponseReader): Node = Node.invoke(reader)
}
