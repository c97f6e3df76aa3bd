/*
 * Function object that builds a VendorData.ProductCategory from a reader;
 * VendorDataProductCategoryItemReader calls it once per list element.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object VendorDataProductCategoryObjectReader : (ResponseReader) -> VendorData.ProductCategory {
  override fun invoke(reader: ResponseReader): VendorData.ProductCategory {
    return VendorData.ProductCategory(reader)
  }
}
