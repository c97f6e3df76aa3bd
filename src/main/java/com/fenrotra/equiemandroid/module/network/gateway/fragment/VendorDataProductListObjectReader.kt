/*
 * Function object that builds a VendorData.ProductList from a reader;
 * VendorDataProductListItemReader calls it once per list element.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object VendorDataProductListObjectReader : (ResponseReader) -> VendorData.ProductList {
  override fun invoke(reader: ResponseReader): VendorData.ProductList {
    return VendorData.ProductList(reader)
  }
}
