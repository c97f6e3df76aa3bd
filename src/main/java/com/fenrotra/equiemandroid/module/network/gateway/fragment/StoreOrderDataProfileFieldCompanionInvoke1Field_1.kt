/*
 * Function1 wrapper over Field_ parsing, so a nested Field_ object can be read through an object
 * callback.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object StoreOrderDataProfileFieldCompanionInvoke1Field_1 : Function1<ResponseReader, StoreOrderData.Field_> {
  override fun invoke(reader: ResponseReader): StoreOrderData.Field_ {
    return StoreOrderData.Field_.invoke(reader)
  }
}
