/*
 * Supplies a ResponseFieldMapper for DeliveryMethod; map does no reading itself and returns
 * whatever the companion invoke parser builds from the reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class StoreOrderDataDeliveryMethodCompanionMapperInlinedInvoke1 : ResponseFieldMapper<StoreOrderData.DeliveryMethod> {
  override fun map(responseReader: ResponseReader) = StoreOrderData.DeliveryMethod.invoke(responseReader)
}
