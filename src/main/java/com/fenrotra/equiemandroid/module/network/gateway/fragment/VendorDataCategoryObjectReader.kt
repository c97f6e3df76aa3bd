/*
 * Function object that builds a VendorData.Category from a response reader;
 * VendorDataCategoryItemReader passes each list element here.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object VendorDataCategoryObjectReader : (ResponseReader) -> VendorData.Category {
  override fun invoke(reader: ResponseReader): VendorData.Category {
    return VendorData.Category(reader)
  }
}
