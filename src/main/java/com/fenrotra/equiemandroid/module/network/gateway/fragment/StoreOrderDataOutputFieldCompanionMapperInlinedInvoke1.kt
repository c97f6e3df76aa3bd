/*
 * ResponseFieldMapper for OutputField that forwards the reader to
 * StoreOrderData.OutputField.invoke, the same parser StoreOrderDataCompanionInvoke1OutputFields11
 * uses for list elements.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class StoreOrderDataOutputFieldCompanionMapperInlinedInvoke1 : ResponseFieldMapper<StoreOrderData.OutputField> {
  override fun map(responseReader: ResponseReader) = StoreOrderData.OutputField.invoke(responseReader)
}
