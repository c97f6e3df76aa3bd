/*
 * Writes a list of ProfileData.Attribute into a ResponseWriter list. Each item is written in list
 * order through its own marshaller. A null list or an empty list writes no items.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ProfileDataNodeAttributesWriter : Function2<List<ProfileData.Attribute>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<ProfileData.Attribute>?, listItemWriter: ResponseWriter.ListItemWriter) {
    if (list != null) {
      for (item in list) {
        listItemWriter.writeObject(item.marshaller())
      }
    }
  }
}
