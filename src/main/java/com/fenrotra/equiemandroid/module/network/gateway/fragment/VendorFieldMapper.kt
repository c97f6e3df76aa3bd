/*
 * Exposes SubscriptionHistoryData.Vendor parsing as a singleton Apollo ResponseFieldMapper, whose
 * map hands the given reader straight to Vendor.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

object VendorFieldMapper : ResponseFieldMapper<SubscriptionHistoryData.Vendor> {
  override fun map(responseReader: ResponseReader): SubscriptionHistoryData.Vendor =
      SubscriptionHistoryData.Vendor.invoke(responseReader)
}
