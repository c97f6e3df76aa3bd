/*
 * Wraps SubscriptionHistoryData.Charges.invoke as a singleton Function1, so Charges parsing can be
 * passed as a plain reader function.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

object SubscriptionChargesReader :
    Function1<ResponseReader, SubscriptionHistoryData.Charges> {
  override fun invoke(reader: ResponseReader): SubscriptionHistoryData.Charges =
      SubscriptionHistoryData.Charges.invoke(reader)
}
