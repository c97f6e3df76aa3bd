/*
 * Serializes a list of StoreOrderData.OutputField into an Apollo response list, writing each field
 * as an object through its own marshaller.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

internal object StoreOrderDataOutputFieldsWriter : (List<StoreOrderData.OutputField>?, ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(
    list: List<StoreOrderData.OutputField>?,
    listItemWriter: ResponseWriter.ListItemWriter
  ) {
    // A null list writes no items.
    if (list != null) {
      for (field in list) {
        listItemWriter.writeObject(field.marshaller())
      }
    }
  }
}
