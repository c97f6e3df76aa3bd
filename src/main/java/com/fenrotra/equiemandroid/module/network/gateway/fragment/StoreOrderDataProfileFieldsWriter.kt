/*
 * Writes StoreOrderData.ProfileField entries into an Apollo response list, in list order, with
 * each field's marshaller producing one object item.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

internal object StoreOrderDataProfileFieldsWriter : (List<StoreOrderData.ProfileField>?, ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(
    list: List<StoreOrderData.ProfileField>?,
    listItemWriter: ResponseWriter.ListItemWriter
  ) {
    // Null input leaves the list writer untouched.
    if (list != null) {
      for (field in list) {
        listItemWriter.writeObject(field.marshaller())
      }
    }
  }
}
