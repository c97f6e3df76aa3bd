/*
 * Function object that builds a VendorData.DeliveryMethod1 by passing the response reader straight
 * to its constructor.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object VendorDataDeliveryMethodDetailReader : (ResponseReader) -> VendorData.DeliveryMethod1 {
  override fun invoke(reader: ResponseReader): VendorData.DeliveryMethod1 {
    return VendorData.DeliveryMethod1(reader)
  }
}
