package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseWriter

// Writes each choice through its own marshaller; a null list writes nothing.
internal object ModChoicesWriter : Function2<List<ReOrderableProductsQuery.Choice>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(choices: List<ReOrderableProductsQuery.Choice>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // Each choice produces exactly one writeObject call, in the list's own iteration order, so
    // output order matches input.
    choices?.forEach {
      listItemWriter.writeObject(it.marshaller())
    }
  }
}
