/*
 * Maps the mutation's root Data with a non-null type argument and delegates all field reading to
 * Data.invoke; the class holds no state.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class RetrySubscriptionChargeResponseFieldMapper : ResponseFieldMapper<RetrySubscriptionChargeMutation.Data> {
  public override fun map(responseReader: ResponseReader): RetrySubscriptionChargeMutation.Data {
    return RetrySubscriptionChargeMutation.Data.invoke(responseReader)
  }
}
