/*
 * Inner step for output-field list elements, passing the opened object reader to the OutputField
 * companion parser and returning its result.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object StoreOrderDataCompanionInvoke1OutputFields11 : Function1<ResponseReader, StoreOrderData.OutputField> {
  override fun invoke(reader: ResponseReader): StoreOrderData.OutputField {
    return StoreOrderData.OutputField.invoke(reader)
  }
}
