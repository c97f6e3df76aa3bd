package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The class is declared over Data, but map returns Data?, so callers should still expect null.
 */
class RetrySubscriptionChargeResponseFieldMapper : ResponseFieldMapper<RetrySubscriptionChargeMutation.Data> {
  public override fun map(responseReader: ResponseReader): RetrySubscriptionChargeMutation.Data? {
    return RetrySubscriptionChargeMutation.Data.invoke(responseReader)
  }
}
