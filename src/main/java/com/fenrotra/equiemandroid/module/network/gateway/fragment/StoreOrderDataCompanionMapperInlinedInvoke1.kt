/*
 * Implements the library's ResponseFieldMapper for the whole StoreOrderData fragment by forwarding
 * the reader to the companion's invoke parser.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class StoreOrderDataCompanionMapperInlinedInvoke1 : ResponseFieldMapper<StoreOrderData> {
  override fun map(responseReader: ResponseReader) = StoreOrderData.invoke(responseReader)
}
