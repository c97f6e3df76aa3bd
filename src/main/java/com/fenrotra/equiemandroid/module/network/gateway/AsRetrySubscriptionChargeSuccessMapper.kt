/*
 * Exposes AsRetrySubscriptionChargeSuccess.invoke as a ResponseFieldMapper, so Apollo code that
 * expects a mapper object can build that type from a ResponseReader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsRetrySubscriptionChargeSuccessMapper : ResponseFieldMapper<RetrySubscriptionChargeMutation.AsRetrySubscriptionChargeSuccess>
    {
  override fun map(responseReader: ResponseReader): RetrySubscriptionChargeMutation.AsRetrySubscriptionChargeSuccess {
    // Holds no state, so one instance can be reused.
    return RetrySubscriptionChargeMutation.AsRetrySubscriptionChargeSuccess.invoke(responseReader)
  }
}
