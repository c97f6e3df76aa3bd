/*
 * ResponseFieldMapper for Node1 that hands the response reader to Node1.invoke;
 * AsNewsEdgeNodeReader does the same in function form.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery.Node1

class Node1Mapper : ResponseFieldMapper<Node1> {
  override fun map(responseReader: ResponseReader): Node1 = Node1.invoke(responseReader)
}
