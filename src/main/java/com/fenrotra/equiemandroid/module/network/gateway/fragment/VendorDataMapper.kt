/*
 * Mapper for the whole VendorData fragment: map passes the response reader straight to the
 * VendorData constructor.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class VendorDataMapper : ResponseFieldMapper<VendorData> {
  override fun map(responseReader: ResponseReader) = VendorData(responseReader)
}
