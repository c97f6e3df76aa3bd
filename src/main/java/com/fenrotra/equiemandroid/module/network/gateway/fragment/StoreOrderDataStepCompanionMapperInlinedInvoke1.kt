/*
 * Mapper form of Step parsing; map forwards the reader to StoreOrderData.Step.invoke, which
 * StoreOrderDataCompanionInvoke1Steps11 also calls.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class StoreOrderDataStepCompanionMapperInlinedInvoke1 : ResponseFieldMapper<StoreOrderData.Step> {
  override fun map(responseReader: ResponseReader) = StoreOrderData.Step.invoke(responseReader)
}
