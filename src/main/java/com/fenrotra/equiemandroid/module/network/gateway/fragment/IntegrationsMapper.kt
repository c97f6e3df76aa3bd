/*
 * Adapts ResponseFieldMapper to DestinationData.Integrations, so building the object is left
 * entirely to that type's invoke on the reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class IntegrationsMapper : ResponseFieldMapper<DestinationData.Integrations> {
  override fun map(responseReader: ResponseReader): DestinationData.Integrations {
    return DestinationData.Integrations.invoke(responseReader)
  }
}
