/*
 * Exposes ReOrderableProducts construction as an Apollo ResponseFieldMapper; map hands the reader
 * unchanged to that type's invoke and keeps no state.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ReOrderableProductsMapper : ResponseFieldMapper<ReOrderableProductsQuery.ReOrderableProducts> {
  override fun map(responseReader: ResponseReader):
      ReOrderableProductsQuery.ReOrderableProducts = ReOrderableProductsQuery.ReOrderableProducts.invoke(responseReader)
}
