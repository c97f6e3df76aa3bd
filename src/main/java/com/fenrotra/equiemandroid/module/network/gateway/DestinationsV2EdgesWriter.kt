/*
 * Serializes a nullable list of ProfileQuery.Edge into Apollo's list writer, one object per edge,
 * in list order.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseWriter

internal object DestinationsV2EdgesWriter : Function2<List<ProfileQuery.Edge>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(value: List<ProfileQuery.Edge>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items at all.
    if (value != null) {
      for (_item in value) {
        listItemWriter.writeObject(_item.marshaller())
      }
    }
  }
}
