/*
 * Wraps Charges.invoke as a Kotlin function object, so it can be passed where a (ResponseReader)
 * -> Charges function is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object SubscriptionChargesReader : Function1<ResponseReader, RetrySubscriptionChargeMutation.Charges> {
  override fun invoke(reader: ResponseReader): RetrySubscriptionChargeMutation.Charges = RetrySubscriptionChargeMutation.Charges.invoke(reader)
}
