/*
 * Adapts Node construction to Apollo's ResponseFieldMapper interface; map passes the reader
 * unchanged to Node's invoke and keeps no state.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class NodeMapper : ResponseFieldMapper<ReOrderableProductsQuery.Node> {
  override fun map(responseReader: ResponseReader): ReOrderableProductsQuery.Node =
      ReOrderableProductsQuery.Node.invoke(responseReader)
}
