package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseWriter

// Writes each mod through its own marshaller; a null list writes nothing.
internal object NodeModsWriter : Function2<List<ReOrderableProductsQuery.Mod>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(mods: List<ReOrderableProductsQuery.Mod>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // Each mod produces exactly one writeObject call, in the list's own iteration order, so output
    // order matches input.
    mods?.forEach {
      listItemWriter.writeObject(it.marshaller())
    }
  }
}
