/*
 * Writes each VendorData.ProductList item, in list order, as a nested object built by that item's
 * own marshaller.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseWriter

internal object VendorDataProductCategoryListWriter : (List<VendorData.ProductList>?, ResponseWriter.ListItemWriter) -> Unit {
  override fun invoke(list: List<VendorData.ProductList>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items at all.
    list?.forEach { listItem ->
      listItemWriter.writeObject(listItem.marshaller())
    }
  }
}
