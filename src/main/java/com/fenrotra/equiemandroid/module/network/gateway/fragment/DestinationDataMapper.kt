/*
 * Adapts ResponseFieldMapper to the top-level DestinationData, building it from the supplied
 * reader through that type's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DestinationDataMapper : ResponseFieldMapper<DestinationData> {
  override fun map(responseReader: ResponseReader): DestinationData {
    return DestinationData.invoke(responseReader)
  }
}
