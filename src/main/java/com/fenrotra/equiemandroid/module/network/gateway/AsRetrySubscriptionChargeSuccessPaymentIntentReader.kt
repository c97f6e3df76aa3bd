/*
 * Wraps PaymentIntent.invoke as a Kotlin function object, usable wherever a (ResponseReader) ->
 * PaymentIntent function is passed, such as a nested-object read.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsRetrySubscriptionChargeSuccessPaymentIntentReader :
    Function1<ResponseReader, RetrySubscriptionChargeMutation.PaymentIntent> {
  override fun invoke(reader: ResponseReader): RetrySubscriptionChargeMutation.PaymentIntent =
      RetrySubscriptionChargeMutation.PaymentIntent.invoke(reader)
}
