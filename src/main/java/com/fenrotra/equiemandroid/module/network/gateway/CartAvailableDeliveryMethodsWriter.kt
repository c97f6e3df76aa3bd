/*
 * Serializes available delivery methods into a ResponseWriter list in list order, writing one
 * nested object per element through that element's own marshaller.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseWriter

internal object CartAvailableDeliveryMethodsWriter :
    (List<ValidateCartQuery.AvailableDeliveryMethod>?, ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(list: List<ValidateCartQuery.AvailableDeliveryMethod>?,
      listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items, the same as an empty list.
    if (list != null) {
      for (listItem in list) {
        listItemWriter.writeObject(listItem.marshaller())
      }
    }
  }
}
