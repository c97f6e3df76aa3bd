/*
 * Exposes Vendor parsing as a Function1, so a nested vendor object can be read through a callback.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object StoreOrderDataCompanionInvoke1Vendor1 : Function1<ResponseReader, StoreOrderData.Vendor> {
  override fun invoke(reader: ResponseReader): StoreOrderData.Vendor {
    return StoreOrderData.Vendor.invoke(reader)
  }
}
