/*
 * Turns one response list element into a VendorData.Category, reading it as a nested object
 * through VendorDataCategoryObjectReader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object VendorDataCategoryItemReader : (ResponseReader.ListItemReader) -> VendorData.Category {
  override fun invoke(reader: ResponseReader.ListItemReader): VendorData.Category {
    return reader.readObject(VendorDataCategoryObjectReader)
  }
}
