/*
 * Adapts Product construction to Apollo's ResponseFieldMapper interface; map forwards the reader
 * unchanged to Product's invoke, adding no logic or state.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ProductMapper : ResponseFieldMapper<ReOrderableProductsQuery.Product> {
  override fun map(responseReader: ResponseReader): ReOrderableProductsQuery.Product =
      ReOrderableProductsQuery.Product.invoke(responseReader)
}
