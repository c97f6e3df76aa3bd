package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

// Reads each list item as a nested choice object.
internal object ModChoicesReader : Function1<ResponseReader.ListItemReader, ReOrderableProductsQuery.Choice> {
  /**
   * readObject enters the item's nested object, then hands that reader to ModChoiceReader.
   */
  override fun invoke(reader: ResponseReader.ListItemReader): ReOrderableProductsQuery.Choice =
      reader.readObject(ModChoiceReader)
}
