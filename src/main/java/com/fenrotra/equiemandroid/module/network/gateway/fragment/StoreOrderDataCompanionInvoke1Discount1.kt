/*
 * Wraps StoreOrderData.Discount parsing as a stateless Function1, so callers can hand it to the
 * reader as a nested-object callback.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object StoreOrderDataCompanionInvoke1Discount1 : Function1<ResponseReader, StoreOrderData.Discount> {
  override fun invoke(reader: ResponseReader): StoreOrderData.Discount {
    return StoreOrderData.Discount.invoke(reader)
  }
}
