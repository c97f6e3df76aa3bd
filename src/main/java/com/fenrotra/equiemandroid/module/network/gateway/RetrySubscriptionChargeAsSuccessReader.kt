/*
 * Gives the same result as AsRetrySubscriptionChargeSuccessMapper, but as a function object for
 * call sites that take a Kotlin function instead of a ResponseFieldMapper.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object RetrySubscriptionChargeAsSuccessReader :
    Function1<ResponseReader, RetrySubscriptionChargeMutation.AsRetrySubscriptionChargeSuccess> {
  override fun invoke(reader: ResponseReader):
      RetrySubscriptionChargeMutation.AsRetrySubscriptionChargeSuccess = RetrySubscriptionChargeMutation.AsRetrySubscriptionChargeSuccess.invoke(reader)
}
