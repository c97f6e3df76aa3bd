/*
 * Reads one element of the steps list by opening it as an object and passing that reader to
 * StoreOrderDataCompanionInvoke1Steps11.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object StoreOrderDataCompanionInvoke1Steps1 : Function1<ResponseReader.ListItemReader, StoreOrderData.Step> {
  override fun invoke(reader: ResponseReader.ListItemReader): StoreOrderData.Step {
    return reader.readObject<StoreOrderData.Step>(StoreOrderDataCompanionInvoke1Steps11)
  }
}
