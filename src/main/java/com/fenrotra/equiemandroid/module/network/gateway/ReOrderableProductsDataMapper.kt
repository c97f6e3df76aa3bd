/*
 * Maps a response reader to the query's Data by handing the reader to the Data factory, which
 * reads each field itself.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ReOrderableProductsDataMapper : ResponseFieldMapper<ReOrderableProductsQuery.Data> {
  override fun map(responseReader: ResponseReader): ReOrderableProductsQuery.Data =
      ReOrderableProductsQuery.Data(responseReader)
}
