/*
 * Forwards map to CuratedFeedQuery.Node3.invoke; the return type of map is inferred from that call
 * rather than declared.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node3Mapper : ResponseFieldMapper<CuratedFeedQuery.Node3> {
  override fun map(responseReader: ResponseReader) = CuratedFeedQuery.Node3.invoke(responseReader)
}
