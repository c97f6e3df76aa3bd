/*
 * Reads one element of a line-item list in two steps: readObject opens the element as an object,
 * then StoreOrderDataCompanionInvoke1LineItems11 parses its fields.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object StoreOrderDataCompanionInvoke1LineItems1 : Function1<ResponseReader.ListItemReader, StoreOrderData.LineItem> {
  override fun invoke(reader: ResponseReader.ListItemReader): StoreOrderData.LineItem {
    return reader.readObject<StoreOrderData.LineItem>(StoreOrderDataCompanionInvoke1LineItems11)
  }
}
