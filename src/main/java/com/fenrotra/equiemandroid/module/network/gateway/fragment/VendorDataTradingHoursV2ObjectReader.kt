/*
 * Function object that builds a VendorData.TradingHoursV2 from a response reader;
 * VendorDataTradingHoursV2ItemReader calls it once per list element.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object VendorDataTradingHoursV2ObjectReader : (ResponseReader) -> VendorData.TradingHoursV2 {
  override fun invoke(reader: ResponseReader): VendorData.TradingHoursV2 {
    return VendorData.TradingHoursV2(reader)
  }
}
