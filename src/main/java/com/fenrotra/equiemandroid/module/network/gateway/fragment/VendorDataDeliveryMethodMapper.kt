/*
 * Adapts the VendorData.DeliveryMethod constructor to Apollo's ResponseFieldMapper, so each map
 * call builds a new instance from the given reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class VendorDataDeliveryMethodMapper : ResponseFieldMapper<VendorData.DeliveryMethod> {
  override fun map(responseReader: ResponseReader) = VendorData.DeliveryMethod(responseReader)
}
