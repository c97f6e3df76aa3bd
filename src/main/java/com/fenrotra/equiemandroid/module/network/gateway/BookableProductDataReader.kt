/*
 * Exposes BookableProductData.invoke as a stateless singleton Function1, so the fragment parser
 * can be passed wherever a ResponseReader-to-BookableProductData lambda fits.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.BookableProductData

internal object BookableProductDataReader : Function1<ResponseReader, BookableProductData> {
  override fun invoke(reader: ResponseReader): BookableProductData = BookableProductData.invoke(reader)
}
