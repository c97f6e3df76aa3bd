/*
 * Stateless singleton that adapts DealData.invoke to Function1, so a ResponseReader can be mapped
 * into a DealData fragment.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.DealData

internal object DealDataReader : Function1<ResponseReader, DealData> {
  override fun invoke(reader: ResponseReader): DealData = DealData.invoke(reader)
}
