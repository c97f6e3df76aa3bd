/*
 * Adapts Apollo's ResponseFieldMapper to the bookable product edge type and leaves all parsing to
 * ForMeFeedQuery.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsBookableProductContentEdgeMapper : ResponseFieldMapper<ForMeFeedQuery.AsBookableProductContentEdge?> {
  /**
   * The return type is non-null even though the type argument allows null, so the override narrows
   * it.
   */
  override fun map(responseReader: ResponseReader): ForMeFeedQuery.AsBookableProductContentEdge {
    return ForMeFeedQuery.AsBookableProductContentEdge.invoke(responseReader)
  }
}
