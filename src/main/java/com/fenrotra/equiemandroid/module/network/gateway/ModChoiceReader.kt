/*
 * Builds one Choice from a ResponseReader via Choice's invoke; ModChoicesReader hands it to
 * readObject for every list item.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object ModChoiceReader : Function1<ResponseReader, ReOrderableProductsQuery.Choice> {
  override fun invoke(reader: ResponseReader): ReOrderableProductsQuery.Choice =
      ReOrderableProductsQuery.Choice.invoke(reader)
}
