/*
 * Adapts BookableProductData.invoke into a singleton Function1, so a ResponseReader can be turned
 * into that fragment by passing this object as a plain function.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.BookableProductData

internal object BookableProductDataReader : Function1<ResponseReader, BookableProductData> {
  override fun invoke(reader: ResponseReader): BookableProductData =
      BookableProductData.invoke(reader)
}
