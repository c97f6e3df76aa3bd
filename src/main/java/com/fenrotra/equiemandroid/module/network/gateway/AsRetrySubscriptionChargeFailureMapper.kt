/*
 * Exposes AsRetrySubscriptionChargeFailure.invoke as a ResponseFieldMapper, so Apollo code that
 * expects a mapper object can build that type from a ResponseReader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AsRetrySubscriptionChargeFailureMapper : ResponseFieldMapper<RetrySubscriptionChargeMutation.AsRetrySubscriptionChargeFailure> {
  override fun map(responseReader: ResponseReader): RetrySubscriptionChargeMutation.AsRetrySubscriptionChargeFailure {
    // Holds no state, so one instance can be reused.
    return RetrySubscriptionChargeMutation.AsRetrySubscriptionChargeFailure.invoke(responseReader)
  }
}
