/*
 * Builds the same PaymentIntent as AsRetrySubscriptionChargeSuccessPaymentIntentReader, but as a
 * ResponseFieldMapper for code that takes a mapper object instead of a function.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PaymentIntentMapper : ResponseFieldMapper<RetrySubscriptionChargeMutation.PaymentIntent> {
  override fun map(responseReader: ResponseReader): RetrySubscriptionChargeMutation.PaymentIntent {
    return RetrySubscriptionChargeMutation.PaymentIntent.invoke(responseReader)
  }
}
