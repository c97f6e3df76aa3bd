/*
 * Singleton Function1 over BuildingInfoPostData.invoke; every caller shares the same instance, and
 * it keeps no state between reads.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.BuildingInfoPostData

internal object BuildingInfoPostDataReader : Function1<ResponseReader, BuildingInfoPostData> {
  override fun invoke(reader: ResponseReader): BuildingInfoPostData =
      BuildingInfoPostData.invoke(reader)
}
