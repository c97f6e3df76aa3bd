package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

// Reads each list item as a nested mod object.
internal object NodeModsReader : Function1<ResponseReader.ListItemReader, ReOrderableProductsQuery.Mod> {
  /**
   * readObject enters the item's nested object, then hands that reader to NodeModReader.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): ReOrderableProductsQuery.Mod =
      reader.readObject(NodeModReader)
}
