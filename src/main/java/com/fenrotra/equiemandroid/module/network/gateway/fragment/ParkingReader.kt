/*
 * Exposes DestinationData.Parking's invoke as a function object over a ResponseReader, adding
 * nothing.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ParkingReader : Function1<ResponseReader, DestinationData.Parking> {
  override operator fun invoke(reader: ResponseReader): DestinationData.Parking =
      DestinationData.Parking.invoke(reader)
}
