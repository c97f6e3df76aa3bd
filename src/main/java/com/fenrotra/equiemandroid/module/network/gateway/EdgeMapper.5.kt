/*
 * Adapts Edge construction to Apollo's ResponseFieldMapper interface; map forwards its reader
 * unchanged to Edge's invoke and adds nothing.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class EdgeMapper : ResponseFieldMapper<ReOrderableProductsQuery.Edge> {
  override fun map(responseReader: ResponseReader): ReOrderableProductsQuery.Edge =
      ReOrderableProductsQuery.Edge.invoke(responseReader)
}
