/*
 * Second step of line-item list parsing, turning the object reader that the list step opens into a
 * StoreOrderData.LineItem.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object StoreOrderDataCompanionInvoke1LineItems11 : Function1<ResponseReader, StoreOrderData.LineItem> {
  override fun invoke(reader: ResponseReader): StoreOrderData.LineItem {
    return StoreOrderData.LineItem.invoke(reader)
  }
}
