/*
 * Adapts ResponseFieldMapper to DestinationData.Branding, leaving all field reading to that type's
 * invoke on the supplied reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class BrandingMapper : ResponseFieldMapper<DestinationData.Branding> {
  override fun map(responseReader: ResponseReader): DestinationData.Branding {
    return DestinationData.Branding.invoke(responseReader)
  }
}
