/*
 * Turns one response list element into a VendorData.ProductCategory by reading the element as a
 * nested object through VendorDataProductCategoryObjectReader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object VendorDataProductCategoryItemReader : (ResponseReader.ListItemReader) -> VendorData.ProductCategory {
  override fun invoke(reader: ResponseReader.ListItemReader): VendorData.ProductCategory {
    return reader.readObject(VendorDataProductCategoryObjectReader)
  }
}
