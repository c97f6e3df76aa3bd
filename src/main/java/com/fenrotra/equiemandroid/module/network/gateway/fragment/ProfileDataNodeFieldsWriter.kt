/*
 * Writes a list of ProfileData.Field into a ResponseWriter list. Each item is written in list
 * order through its own marshaller. A null list or an empty list produces no items.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ProfileDataNodeFieldsWriter : Function2<List<ProfileData.Field>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<ProfileData.Field>?, listItemWriter: ResponseWriter.ListItemWriter) {
    if (list != null) {
      for (item in list) {
        listItemWriter.writeObject(item.marshaller())
      }
    }
  }
}
