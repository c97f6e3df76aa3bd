/*
 * Adapts the VendorData.ProductList.Fragments constructor to Apollo's ResponseFieldMapper, so map
 * builds the fragment holder from the given response reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class VendorDataProductListFragmentsMapper : ResponseFieldMapper<VendorData.ProductList.Fragments> {
  override fun map(responseReader: ResponseReader) = VendorData.ProductList.Fragments(responseReader)
}
