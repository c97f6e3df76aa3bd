/*
 * Builds the same Subscription as AsRetrySubscriptionChargeSuccessSubscriptionReader, but as a
 * ResponseFieldMapper for code that takes a mapper object instead of a function.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SubscriptionMapper : ResponseFieldMapper<RetrySubscriptionChargeMutation.Subscription> {
  override fun map(responseReader: ResponseReader): RetrySubscriptionChargeMutation.Subscription {
    return RetrySubscriptionChargeMutation.Subscription.invoke(responseReader)
  }
}
