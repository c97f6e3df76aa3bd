/*
 * Exposes ValidateCartQuery.AvailableDeliveryMethod.invoke through Apollo's ResponseFieldMapper
 * interface; map is a pure pass-through and the class holds no state, so one instance can be
 * shared.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AvailableDeliveryMethodMapper :
    ResponseFieldMapper<ValidateCartQuery.AvailableDeliveryMethod> {
  override fun map(responseReader: ResponseReader): ValidateCartQuery.AvailableDeliveryMethod =
      ValidateCartQuery.AvailableDeliveryMethod.invoke(responseReader)
}
