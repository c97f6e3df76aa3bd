/*
 * Wraps RetrySubscriptionCharge.invoke as a Kotlin function object, so it can be passed where a
 * (ResponseReader) -> RetrySubscriptionCharge function is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object DataRetrySubscriptionChargeReader : Function1<ResponseReader, RetrySubscriptionChargeMutation.RetrySubscriptionCharge> {
  override fun invoke(reader: ResponseReader): RetrySubscriptionChargeMutation.RetrySubscriptionCharge =
      RetrySubscriptionChargeMutation.RetrySubscriptionCharge.invoke(reader)
}
