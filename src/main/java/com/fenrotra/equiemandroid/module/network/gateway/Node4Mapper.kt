/*
 * Forwards map to CuratedFeedQuery.Node4.invoke; the return type of map is inferred from that call
 * rather than declared.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node4Mapper : ResponseFieldMapper<CuratedFeedQuery.Node4> {
  override fun map(responseReader: ResponseReader) = CuratedFeedQuery.Node4.invoke(responseReader)
}
