/*
 * Writes each attribute in the list as an object using its own marshaller, keeping list order; a
 * null list writes nothing and is not an error.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

internal object AttributesWriter : Function2<List<DestinationData.Attribute>?, ResponseWriter.ListItemWriter,
    Unit> {
  override operator fun invoke(list: List<DestinationData.Attribute>?,
      listItemWriter: ResponseWriter.ListItemWriter) {
    if (list != null) {
      list.forEach { listItem ->
        listItemWriter.writeObject(listItem.marshaller())
      }
    }
  }
}
