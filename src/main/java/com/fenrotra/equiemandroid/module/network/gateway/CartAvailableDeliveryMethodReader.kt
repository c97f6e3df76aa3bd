/*
 * Function object that parses a single available delivery method from a ResponseReader by
 * delegating to ValidateCartQuery.AvailableDeliveryMethod.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object CartAvailableDeliveryMethodReader :
    (ResponseReader) -> ValidateCartQuery.AvailableDeliveryMethod {
  override fun invoke(reader: ResponseReader): ValidateCartQuery.AvailableDeliveryMethod {
    return ValidateCartQuery.AvailableDeliveryMethod.invoke(reader)
  }
}
