/*
 * Builds the same RetrySubscriptionCharge as DataRetrySubscriptionChargeReader, but as a
 * ResponseFieldMapper, so Apollo code that expects a mapper object can use it.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RetrySubscriptionChargeMapper : ResponseFieldMapper<RetrySubscriptionChargeMutation.RetrySubscriptionCharge> {
  override fun map(responseReader: ResponseReader): RetrySubscriptionChargeMutation.RetrySubscriptionCharge {
    return RetrySubscriptionChargeMutation.RetrySubscriptionCharge.invoke(responseReader)
  }
}
