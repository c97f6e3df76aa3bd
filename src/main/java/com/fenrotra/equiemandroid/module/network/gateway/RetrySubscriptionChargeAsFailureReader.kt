/*
 * Gives the same result as AsRetrySubscriptionChargeFailureMapper, but as a function object for
 * call sites that take a Kotlin function instead of a ResponseFieldMapper.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object RetrySubscriptionChargeAsFailureReader :
    Function1<ResponseReader, RetrySubscriptionChargeMutation.AsRetrySubscriptionChargeFailure> {
  override fun invoke(reader: ResponseReader):
      RetrySubscriptionChargeMutation.AsRetrySubscriptionChargeFailure = RetrySubscriptionChargeMutation.AsRetrySubscriptionChargeFailure.invoke(reader)
}
