/*
 * Mapper form of StoreOrderData.Field_ parsing; an instance holds no fields, so each map call
 * depends only on its reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class StoreOrderDataField_CompanionMapperInlinedInvoke1 : ResponseFieldMapper<StoreOrderData.Field_> {
  override fun map(responseReader: ResponseReader) = StoreOrderData.Field_.invoke(responseReader)
}
