/*
 * Function object that reads the selected delivery method from a ResponseReader by forwarding to
 * ValidateCartQuery.SelectedDeliveryMethod.invoke, adding no checks.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object CartSelectedDeliveryMethodReader :
    (ResponseReader) -> ValidateCartQuery.SelectedDeliveryMethod {
  override fun invoke(reader: ResponseReader): ValidateCartQuery.SelectedDeliveryMethod {
    return ValidateCartQuery.SelectedDeliveryMethod.invoke(reader)
  }
}
