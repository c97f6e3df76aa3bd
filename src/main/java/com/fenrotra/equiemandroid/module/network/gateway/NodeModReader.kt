/*
 * Builds one Mod from a ResponseReader via Mod's invoke; NodeModsReader passes it to readObject
 * for each list item.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object NodeModReader : Function1<ResponseReader, ReOrderableProductsQuery.Mod> {
  override fun invoke(reader: ResponseReader): ReOrderableProductsQuery.Mod =
      ReOrderableProductsQuery.Mod.invoke(reader)
}
