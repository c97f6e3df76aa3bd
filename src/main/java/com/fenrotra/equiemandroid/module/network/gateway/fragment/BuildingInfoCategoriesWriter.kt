/*
 * Writes each category in the list as an object through its own marshaller, keeping list order;
 * when the list is null nothing is written.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

internal object BuildingInfoCategoriesWriter : Function2<List<DestinationData.Category>?, ResponseWriter.ListItemWriter,
    Unit> {
  override operator fun invoke(list: List<DestinationData.Category>?, listItemWriter: ResponseWriter.ListItemWriter) {
    if (list != null) {
      list.forEach { listItem ->
        listItemWriter.writeObject(listItem.marshaller())
      }
    }
  }
}
