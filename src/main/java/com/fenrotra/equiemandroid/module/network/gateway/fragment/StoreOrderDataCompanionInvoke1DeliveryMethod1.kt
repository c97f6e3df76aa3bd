/*
 * Adapts the DeliveryMethod companion parser into a plain Function1, so it can be passed wherever
 * a reader callback is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object StoreOrderDataCompanionInvoke1DeliveryMethod1 :
    Function1<ResponseReader, StoreOrderData.DeliveryMethod> {
  override fun invoke(reader: ResponseReader): StoreOrderData.DeliveryMethod {
    return StoreOrderData.DeliveryMethod.invoke(reader)
  }
}
