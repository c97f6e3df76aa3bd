/*
 * Builds a StoreOrderData.Step from an object reader; the steps list reader uses it as its inner
 * callback.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object StoreOrderDataCompanionInvoke1Steps11 : Function1<ResponseReader, StoreOrderData.Step> {
  override fun invoke(reader: ResponseReader): StoreOrderData.Step {
    return StoreOrderData.Step.invoke(reader)
  }
}
