/*
 * Adapts ValidateCartQuery.SelectedDeliveryMethod parsing to ResponseFieldMapper; this mapper and
 * CartSelectedDeliveryMethodReader both end in the same invoke, so they give matching results.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SelectedDeliveryMethodMapper :
    ResponseFieldMapper<ValidateCartQuery.SelectedDeliveryMethod> {
  override fun map(responseReader: ResponseReader): ValidateCartQuery.SelectedDeliveryMethod =
      ValidateCartQuery.SelectedDeliveryMethod.invoke(responseReader)
}
