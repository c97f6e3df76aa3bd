/*
 * Adapts the VendorData.Location constructor to Apollo's ResponseFieldMapper, so map yields a new
 * location built from the supplied reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class VendorDataLocationMapper : ResponseFieldMapper<VendorData.Location> {
  override fun map(responseReader: ResponseReader) = VendorData.Location(responseReader)
}
