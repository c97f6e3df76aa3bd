/*
 * Adapts ResponseFieldMapper to DestinationData.Parking by delegating to that type's invoke on the
 * given response reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ParkingMapper : ResponseFieldMapper<DestinationData.Parking> {
  override fun map(responseReader: ResponseReader): DestinationData.Parking {
    return DestinationData.Parking.invoke(responseReader)
  }
}
