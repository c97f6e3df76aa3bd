/*
 * Adapts ResponseFieldMapper to DestinationData.BuildingInfo, leaving all field reading to that
 * type's invoke on the response reader it is given.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class BuildingInfoMapper : ResponseFieldMapper<DestinationData.BuildingInfo> {
  override fun map(responseReader: ResponseReader): DestinationData.BuildingInfo {
    return DestinationData.BuildingInfo.invoke(responseReader)
  }
}
