/*
 * A stateless function object that maps a ResponseReader to a Vendor by calling Vendor's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProductVendorReader : Function1<ResponseReader, ReOrderableProductsQuery.Vendor> {
  override fun invoke(reader: ResponseReader): ReOrderableProductsQuery.Vendor =
      ReOrderableProductsQuery.Vendor.invoke(reader)
}
