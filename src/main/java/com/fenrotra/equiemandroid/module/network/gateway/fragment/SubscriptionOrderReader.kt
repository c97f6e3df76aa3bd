/*
 * Wraps SubscriptionHistoryData.Order.invoke as a singleton Function1, so Order parsing can be
 * passed as a plain reader function.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

object SubscriptionOrderReader : Function1<ResponseReader, SubscriptionHistoryData.Order> {
  override fun invoke(reader: ResponseReader): SubscriptionHistoryData.Order =
      SubscriptionHistoryData.Order.invoke(reader)
}
