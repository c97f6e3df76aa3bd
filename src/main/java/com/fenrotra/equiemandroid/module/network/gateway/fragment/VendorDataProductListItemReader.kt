/*
 * Turns one response list element into a VendorData.ProductList, reading the element as a nested
 * object through VendorDataProductListObjectReader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object VendorDataProductListItemReader : (ResponseReader.ListItemReader) -> VendorData.ProductList {
  override fun invoke(reader: ResponseReader.ListItemReader): VendorData.ProductList {
    return reader.readObject(VendorDataProductListObjectReader)
  }
}
