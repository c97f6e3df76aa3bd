/*
 * Maps an Apollo response reader to a Promotion by passing the reader to its constructor; the
 * result is never null, although the type allows it.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PromotionMapper : ResponseFieldMapper<VendorData.Promotion?> {
    override fun map(responseReader: ResponseReader) =
            VendorData.Promotion(responseReader)
}
