/*
 * Turns one response list element into a VendorData.DeliveryMethod, reading it as a nested object
 * and handing that reader to VendorDataDeliveryMethodObjectReader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object VendorDataDeliveryMethodItemReader : (ResponseReader.ListItemReader) -> VendorData.DeliveryMethod {
  override fun invoke(reader: ResponseReader.ListItemReader): VendorData.DeliveryMethod {
    return reader.readObject(VendorDataDeliveryMethodObjectReader)
  }
}
