/*
 * A singleton function object that turns a ResponseReader into ReOrderableProducts by calling that
 * type's invoke; it holds no state.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object DataReOrderableProductsReader : Function1<ResponseReader,
    ReOrderableProductsQuery.ReOrderableProducts> {
  override fun invoke(reader: ResponseReader): ReOrderableProductsQuery.ReOrderableProducts =
      ReOrderableProductsQuery.ReOrderableProducts.invoke(reader)
}
