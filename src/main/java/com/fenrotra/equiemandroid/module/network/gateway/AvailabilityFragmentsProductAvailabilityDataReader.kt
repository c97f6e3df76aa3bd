/*
 * Wraps ProductAvailabilityData's invoke as a stateless function object, so it can be passed
 * wherever a function from ResponseReader to ProductAvailabilityData is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.ProductAvailabilityData

internal object AvailabilityFragmentsProductAvailabilityDataReader : Function1<ResponseReader, ProductAvailabilityData> {
  override fun invoke(reader: ResponseReader): ProductAvailabilityData =
      ProductAvailabilityData.invoke(reader)
}
