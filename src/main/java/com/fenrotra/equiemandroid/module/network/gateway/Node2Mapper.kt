/*
 * Forwards map to CuratedFeedQuery.Node2.invoke; the return type of map is inferred from that call
 * rather than declared.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node2Mapper : ResponseFieldMapper<CuratedFeedQuery.Node2> {
  override fun map(responseReader: ResponseReader) = CuratedFeedQuery.Node2.invoke(responseReader)
}
