/*
 * ResponseFieldMapper for the Fragments holder inside LineItem, forwarding the reader to its
 * companion parser and returning the result as is.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class StoreOrderDataLineItemFragmentsCompanionMapperInlinedInvoke1 : ResponseFieldMapper<StoreOrderData.LineItem.Fragments> {
  override fun map(responseReader: ResponseReader) = StoreOrderData.LineItem.Fragments.invoke(responseReader)
}
