/*
 * Function object that builds a VendorData.Location by passing the response reader straight to its
 * constructor.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object VendorDataLocationReader : (ResponseReader) -> VendorData.Location {
  override fun invoke(reader: ResponseReader): VendorData.Location {
    return VendorData.Location(reader)
  }
}
