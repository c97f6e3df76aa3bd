/*
 * Wraps SubscriptionHistoryData.Product.invoke as a singleton Function1, so Product parsing can be
 * passed as a plain reader function.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

object SubscriptionProductReader :
    Function1<ResponseReader, SubscriptionHistoryData.Product> {
  override fun invoke(reader: ResponseReader): SubscriptionHistoryData.Product =
      SubscriptionHistoryData.Product.invoke(reader)
}
