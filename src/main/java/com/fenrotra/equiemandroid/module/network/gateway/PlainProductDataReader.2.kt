/*
 * Singleton Function1 that reads a PlainProductData fragment from a ResponseReader; it keeps no
 * state and only forwards to PlainProductData.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PlainProductData

internal object PlainProductDataReader : Function1<ResponseReader, PlainProductData> {
  override fun invoke(reader: ResponseReader): PlainProductData = PlainProductData.invoke(reader)
}
