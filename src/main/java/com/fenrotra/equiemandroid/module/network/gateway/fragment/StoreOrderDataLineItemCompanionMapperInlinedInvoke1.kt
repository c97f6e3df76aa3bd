/*
 * ResponseFieldMapper for LineItem that delegates to the companion parser, the same one
 * StoreOrderDataCompanionInvoke1LineItems11 calls for list elements.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class StoreOrderDataLineItemCompanionMapperInlinedInvoke1 : ResponseFieldMapper<StoreOrderData.LineItem> {
  override fun map(responseReader: ResponseReader) = StoreOrderData.LineItem.invoke(responseReader)
}
