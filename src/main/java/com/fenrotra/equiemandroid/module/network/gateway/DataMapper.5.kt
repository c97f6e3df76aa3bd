/*
 * Gives Apollo a ResponseFieldMapper for the query's Data type; map forwards the reader unchanged
 * to Data's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper : ResponseFieldMapper<ReOrderableProductsQuery.Data> {
  override fun map(responseReader: ResponseReader): ReOrderableProductsQuery.Data =
      ReOrderableProductsQuery.Data.invoke(responseReader)
}
