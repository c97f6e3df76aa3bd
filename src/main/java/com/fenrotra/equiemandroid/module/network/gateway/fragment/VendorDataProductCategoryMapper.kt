/*
 * Adapts the VendorData.ProductCategory constructor to Apollo's ResponseFieldMapper, so map builds
 * a new category from whatever reader it receives.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class VendorDataProductCategoryMapper : ResponseFieldMapper<VendorData.ProductCategory> {
  override fun map(responseReader: ResponseReader) = VendorData.ProductCategory(responseReader)
}
