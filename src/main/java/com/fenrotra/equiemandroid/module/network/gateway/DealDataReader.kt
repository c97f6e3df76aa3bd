/*
 * Exposes DealData.invoke as a stateless singleton Function1, so the fragment parser can be passed
 * wherever a ResponseReader-to-DealData lambda fits.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.DealData

internal object DealDataReader : Function1<ResponseReader, DealData> {
  override fun invoke(reader: ResponseReader): DealData = DealData.invoke(reader)
}
