/*
 * Maps a response reader to the query's Vendor by handing the reader to the Vendor factory, which
 * reads each field itself.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ReOrderableProductsVendorMapper : ResponseFieldMapper<ReOrderableProductsQuery.Vendor> {
  override fun map(responseReader: ResponseReader): ReOrderableProductsQuery.Vendor =
      ReOrderableProductsQuery.Vendor(responseReader)
}
