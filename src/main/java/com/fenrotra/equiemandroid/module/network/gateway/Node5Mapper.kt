/*
 * Forwards map to CuratedFeedQuery.Node5.invoke; the return type of map is inferred from that call
 * rather than declared.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node5Mapper : ResponseFieldMapper<CuratedFeedQuery.Node5> {
  override fun map(responseReader: ResponseReader) = CuratedFeedQuery.Node5.invoke(responseReader)
}
