/*
 * Turns one response list element into a VendorData.TradingHoursV2, reading the element as a
 * nested object through VendorDataTradingHoursV2ObjectReader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object VendorDataTradingHoursV2ItemReader : (ResponseReader.ListItemReader) -> VendorData.TradingHoursV2 {
  override fun invoke(reader: ResponseReader.ListItemReader): VendorData.TradingHoursV2 {
    return reader.readObject(VendorDataTradingHoursV2ObjectReader)
  }
}
