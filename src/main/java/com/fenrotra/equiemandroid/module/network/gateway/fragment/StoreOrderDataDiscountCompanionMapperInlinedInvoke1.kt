/*
 * Bridges Discount parsing into the ResponseFieldMapper interface, forwarding each map call
 * straight to StoreOrderData.Discount.invoke with the same reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class StoreOrderDataDiscountCompanionMapperInlinedInvoke1 : ResponseFieldMapper<StoreOrderData.Discount> {
  override fun map(responseReader: ResponseReader) = StoreOrderData.Discount.invoke(responseReader)
}
