/*
 * Function object that builds a VendorData.PromotedDiscount from a response reader;
 * VendorDataPromotedDiscountItemReader calls it once per list element.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object VendorDataPromotedDiscountObjectReader : (ResponseReader) -> VendorData.PromotedDiscount {
  override fun invoke(reader: ResponseReader): VendorData.PromotedDiscount {
    return VendorData.PromotedDiscount(reader)
  }
}
