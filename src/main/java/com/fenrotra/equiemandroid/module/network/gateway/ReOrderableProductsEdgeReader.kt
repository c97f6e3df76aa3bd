/*
 * Builds one Edge from a ResponseReader via Edge's invoke; ReOrderableProductsEdgesReader passes
 * it to readObject for every list item.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object ReOrderableProductsEdgeReader : Function1<ResponseReader, ReOrderableProductsQuery.Edge> {
  override fun invoke(reader: ResponseReader): ReOrderableProductsQuery.Edge =
      ReOrderableProductsQuery.Edge.invoke(reader)
}
