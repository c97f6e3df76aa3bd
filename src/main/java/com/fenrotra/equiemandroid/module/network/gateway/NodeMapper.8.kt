/*
 * ResponseFieldMapper producing a TrendingFeedQuery Node from a response reader via Node.invoke;
 * AsEventOccurrenceEdgeNodeReader offers the same in function form.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery.Node

class NodeMapper : ResponseFieldMapper<Node> {
  override fun map(responseReader: ResponseReader): Node = Node.invoke(responseReader)
}
