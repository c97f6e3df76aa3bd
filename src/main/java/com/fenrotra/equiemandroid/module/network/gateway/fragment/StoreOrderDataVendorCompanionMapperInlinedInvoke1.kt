/*
 * ResponseFieldMapper for Vendor, forwarding to the companion parser that
 * StoreOrderDataCompanionInvoke1Vendor1 also wraps, so both paths build vendors the same way.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class StoreOrderDataVendorCompanionMapperInlinedInvoke1 : ResponseFieldMapper<StoreOrderData.Vendor> {
  override fun map(responseReader: ResponseReader) = StoreOrderData.Vendor.invoke(responseReader)
}
