/*
 * Function object that builds a VendorData.DeliveryMethod from a reader;
 * VendorDataDeliveryMethodItemReader calls it once per list element.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object VendorDataDeliveryMethodObjectReader : (ResponseReader) -> VendorData.DeliveryMethod {
  override fun invoke(reader: ResponseReader): VendorData.DeliveryMethod {
    return VendorData.DeliveryMethod(reader)
  }
}
