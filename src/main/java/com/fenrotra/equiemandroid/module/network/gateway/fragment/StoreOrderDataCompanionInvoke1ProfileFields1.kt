/*
 * Parses each profile-field list element: readObject opens the element, and
 * StoreOrderDataCompanionInvoke1ProfileFields11 turns that object reader into a ProfileField,
 * which is returned unchanged.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object StoreOrderDataCompanionInvoke1ProfileFields1 : Function1<ResponseReader.ListItemReader, StoreOrderData.ProfileField> {
  override fun invoke(reader: ResponseReader.ListItemReader): StoreOrderData.ProfileField {
    return reader.readObject<StoreOrderData.ProfileField>(StoreOrderDataCompanionInvoke1ProfileFields11)
  }
}
