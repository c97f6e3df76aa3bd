/*
 * Writes the steps list item by item; a null list writes nothing, and a null step passes a null
 * marshaller to writeObject.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

internal object StoreOrderDataMarshaller11 : Function2<List<StoreOrderData.Step?>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<StoreOrderData.Step?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    list?.forEach { listItemWriter.writeObject(it?.marshaller()) }
  }
}
