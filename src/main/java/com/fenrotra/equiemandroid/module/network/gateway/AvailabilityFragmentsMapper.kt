/*
 * Exposes the Availability.Fragments builder as an Apollo ResponseFieldMapper, passing the reader
 * straight to that type's invoke with no added logic.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AvailabilityFragmentsMapper : ResponseFieldMapper<ReOrderableProductsQuery.Availability.Fragments> {
  override fun map(responseReader: ResponseReader):
      ReOrderableProductsQuery.Availability.Fragments = ReOrderableProductsQuery.Availability.Fragments.invoke(responseReader)
}
