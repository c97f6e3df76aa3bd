/*
 * Maps an Apollo response reader to a TradingHoursV2 by passing the reader to its constructor; the
 * result is never null, although the type allows it.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class TradingHoursV2Mapper : ResponseFieldMapper<VendorData.TradingHoursV2?> {
    override fun map(responseReader: ResponseReader) =
            VendorData.TradingHoursV2(responseReader)
}
