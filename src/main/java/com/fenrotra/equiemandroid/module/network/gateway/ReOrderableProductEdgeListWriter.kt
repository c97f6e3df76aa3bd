/*
 * Writes each edge of a list through the list item writer; a null list writes nothing, and a null
 * edge passes a null marshaller to writeObject.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ReOrderableProductEdgeListWriter : ((@JvmSuppressWildcards List<ReOrderableProductsQuery.Edge?>?, ResponseWriter.ListItemWriter) -> Unit) {
  override fun invoke(list: List<ReOrderableProductsQuery.Edge?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    list?.forEach { listItem ->
      listItemWriter.writeObject(listItem?.marshaller())
    }
  }
}
