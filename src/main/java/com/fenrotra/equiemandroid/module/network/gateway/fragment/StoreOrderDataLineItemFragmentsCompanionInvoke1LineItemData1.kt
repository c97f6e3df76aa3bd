/*
 * Wraps LineItemData parsing as a Function1, so a line item's fragment data can be read through a
 * callback.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object StoreOrderDataLineItemFragmentsCompanionInvoke1LineItemData1 : Function1<ResponseReader, LineItemData> {
  override fun invoke(reader: ResponseReader): LineItemData {
    return LineItemData.invoke(reader)
  }
}
