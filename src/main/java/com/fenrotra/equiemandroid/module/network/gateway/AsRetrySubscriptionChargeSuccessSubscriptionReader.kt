/*
 * Wraps Subscription.invoke as a Kotlin function object, usable wherever a (ResponseReader) ->
 * Subscription function is passed, such as a nested-object read.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsRetrySubscriptionChargeSuccessSubscriptionReader :
    Function1<ResponseReader, RetrySubscriptionChargeMutation.Subscription> {
  override fun invoke(reader: ResponseReader): RetrySubscriptionChargeMutation.Subscription =
      RetrySubscriptionChargeMutation.Subscription.invoke(reader)
}
