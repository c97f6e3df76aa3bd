/*
 * Lets Apollo build a ReOrderableProductsQuery.Availability through the ResponseFieldMapper
 * interface; map only forwards the reader to Availability's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AvailabilityMapper : ResponseFieldMapper<ReOrderableProductsQuery.Availability> {
  override fun map(responseReader: ResponseReader):
      ReOrderableProductsQuery.Availability = ReOrderableProductsQuery.Availability.invoke(responseReader)
}
