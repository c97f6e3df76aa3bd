/*
 * Parses each output-field list element in two steps: readObject opens the element as an object
 * and hands its reader to StoreOrderDataCompanionInvoke1OutputFields11, which builds the
 * OutputField.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object StoreOrderDataCompanionInvoke1OutputFields1 : Function1<ResponseReader.ListItemReader, StoreOrderData.OutputField> {
  override fun invoke(reader: ResponseReader.ListItemReader): StoreOrderData.OutputField {
    return reader.readObject<StoreOrderData.OutputField>(StoreOrderDataCompanionInvoke1OutputFields11)
  }
}
