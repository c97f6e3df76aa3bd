/*
 * Wraps ValidateCartQuery.AsDiscountMutationFailure.invoke as a ResponseFieldMapper; map adds no
 * checks of its own, so any read error comes from that invoke call.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsDiscountMutationFailureMapper :
    ResponseFieldMapper<ValidateCartQuery.AsDiscountMutationFailure> {
  override fun map(responseReader: ResponseReader): ValidateCartQuery.AsDiscountMutationFailure =
      ValidateCartQuery.AsDiscountMutationFailure.invoke(responseReader)
}
