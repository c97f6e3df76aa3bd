/*
 * Writes a list of feed edges into a list writer, one object per edge, in list order, each
 * serialized by its own marshaller.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseWriter

internal object EdgesWriter : Function2<List<ForMeFeedQuery.Edge>?, ResponseWriter.ListItemWriter,
    Unit> {
  override fun invoke(value_: List<ForMeFeedQuery.Edge>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items, just like an empty one.
    value_?.forEach { value ->
      listItemWriter.writeObject(value.marshaller())
    }
  }
}
