/*
 * Maps a response reader to Node1.Fragments for Apollo by delegating to Node1.Fragments.invoke,
 * while Node1Mapper does the same for the enclosing Node1.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery.Node1

class Node1FragmentsMapper : ResponseFieldMapper<Node1.Fragments> {
  override fun map(responseReader: ResponseReader): Node1.Fragments = Node1.Fragments.invoke(responseReader)
}
