/*
 * A stateless function object that maps a ResponseReader to a Product by calling Product's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object NodeProductReader : Function1<ResponseReader, ReOrderableProductsQuery.Product> {
  override fun invoke(reader: ResponseReader): ReOrderableProductsQuery.Product =
      ReOrderableProductsQuery.Product.invoke(reader)
}
