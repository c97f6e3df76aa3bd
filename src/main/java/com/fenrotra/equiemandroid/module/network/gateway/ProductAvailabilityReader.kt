/*
 * A stateless function object that maps a ResponseReader to an Availability by calling
 * Availability's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProductAvailabilityReader : Function1<ResponseReader, ReOrderableProductsQuery.Availability> {
  override fun invoke(reader: ResponseReader): ReOrderableProductsQuery.Availability =
      ReOrderableProductsQuery.Availability.invoke(reader)
}
