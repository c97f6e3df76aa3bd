/*
 * Writes each line item through its own marshaller in list order; a null list produces no writes,
 * and by type no element is null.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

internal object StoreOrderDataMarshaller12 : Function2<List<StoreOrderData.LineItem>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<StoreOrderData.LineItem>?, listItemWriter: ResponseWriter.ListItemWriter) {
    list?.forEach { listItemWriter.writeObject(it.marshaller()) }
  }
}
