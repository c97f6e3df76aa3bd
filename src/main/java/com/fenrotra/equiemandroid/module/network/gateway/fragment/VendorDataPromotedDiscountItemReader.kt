/*
 * Turns one response list element into a VendorData.PromotedDiscount, reading the element as a
 * nested object and passing its reader to VendorDataPromotedDiscountObjectReader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object VendorDataPromotedDiscountItemReader : (ResponseReader.ListItemReader) -> VendorData.PromotedDiscount {
  override fun invoke(reader: ResponseReader.ListItemReader): VendorData.PromotedDiscount {
    return reader.readObject(VendorDataPromotedDiscountObjectReader)
  }
}
