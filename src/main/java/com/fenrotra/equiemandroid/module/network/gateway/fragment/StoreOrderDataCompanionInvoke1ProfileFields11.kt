/*
 * Inner step of profile-field list parsing; it holds no state, so the single object instance is
 * reused for every element.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object StoreOrderDataCompanionInvoke1ProfileFields11 : Function1<ResponseReader, StoreOrderData.ProfileField> {
  override fun invoke(reader: ResponseReader): StoreOrderData.ProfileField {
    return StoreOrderData.ProfileField.invoke(reader)
  }
}
