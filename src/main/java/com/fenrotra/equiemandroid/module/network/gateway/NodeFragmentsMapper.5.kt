/*
 * Apollo mapper for Node.Fragments that sends the response reader straight to
 * Node.Fragments.invoke, paralleling Node1FragmentsMapper for Node1.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery.Node

class NodeFragmentsMapper : ResponseFieldMapper<Node.Fragments> {
  override fun map(responseReader: ResponseReader): Node.Fragments = Node.Fragments.invoke(responseReader)
}
