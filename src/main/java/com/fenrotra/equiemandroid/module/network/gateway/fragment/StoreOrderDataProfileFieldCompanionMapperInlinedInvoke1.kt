/*
 * ResponseFieldMapper for ProfileField, delegating to the same companion parser that
 * StoreOrderDataCompanionInvoke1ProfileFields11 calls for each list element.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class StoreOrderDataProfileFieldCompanionMapperInlinedInvoke1 : ResponseFieldMapper<StoreOrderData.ProfileField> {
  override fun map(responseReader: ResponseReader) = StoreOrderData.ProfileField.invoke(responseReader)
}
