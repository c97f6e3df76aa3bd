/*
 * Adapts the VendorData.Category constructor to Apollo's ResponseFieldMapper, so each map call
 * builds a new category from the given reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class VendorDataCategoryMapper : ResponseFieldMapper<VendorData.Category> {
  override fun map(responseReader: ResponseReader) = VendorData.Category(responseReader)
}
