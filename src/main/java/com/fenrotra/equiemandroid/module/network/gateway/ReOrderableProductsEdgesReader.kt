package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

// Reads each list item as a nested edge object.
internal object ReOrderableProductsEdgesReader : Function1<ResponseReader.ListItemReader, ReOrderableProductsQuery.Edge> {
  /**
   * readObject enters the item's nested object first, then ReOrderableProductsEdgeReader builds
   * the Edge from it.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): ReOrderableProductsQuery.Edge =
      reader.readObject(ReOrderableProductsEdgeReader)
}
