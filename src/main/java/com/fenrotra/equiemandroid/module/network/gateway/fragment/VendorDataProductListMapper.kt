/*
 * Adapts the VendorData.ProductList constructor to Apollo's ResponseFieldMapper, so each map call
 * builds a new product list from the reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class VendorDataProductListMapper : ResponseFieldMapper<VendorData.ProductList> {
  override fun map(responseReader: ResponseReader) = VendorData.ProductList(responseReader)
}
