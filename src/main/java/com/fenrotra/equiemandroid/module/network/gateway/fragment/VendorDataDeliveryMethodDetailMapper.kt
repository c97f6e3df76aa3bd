/*
 * Adapts the VendorData.DeliveryMethod1 constructor to Apollo's ResponseFieldMapper, so map builds
 * that type directly from the given response reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class VendorDataDeliveryMethodDetailMapper : ResponseFieldMapper<VendorData.DeliveryMethod1> {
  override fun map(responseReader: ResponseReader) = VendorData.DeliveryMethod1(responseReader)
}
