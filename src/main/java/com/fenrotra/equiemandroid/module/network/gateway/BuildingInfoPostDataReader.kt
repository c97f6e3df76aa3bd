/*
 * Exposes BuildingInfoPostData.invoke as a stateless singleton Function1, so the fragment parser
 * can be passed wherever a ResponseReader-to-BuildingInfoPostData lambda fits.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.BuildingInfoPostData

internal object BuildingInfoPostDataReader : Function1<ResponseReader, BuildingInfoPostData> {
  override fun invoke(reader: ResponseReader): BuildingInfoPostData = BuildingInfoPostData.invoke(reader)
}
