/*
 * Exposes DestinationData.BuildingInfo's invoke as a function object over a ResponseReader, adding
 * no logic of its own.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object BuildingInfoReader : Function1<ResponseReader, DestinationData.BuildingInfo> {
  override operator fun invoke(reader: ResponseReader): DestinationData.BuildingInfo =
      DestinationData.BuildingInfo.invoke(reader)
}
