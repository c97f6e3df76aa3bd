/*
 * Unlike RetrySubscriptionChargeResponseFieldMapper, its type argument is the nullable Data?,
 * though map only returns what Data.invoke produces.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper : ResponseFieldMapper<RetrySubscriptionChargeMutation.Data?> {
  override fun map(responseReader: ResponseReader): RetrySubscriptionChargeMutation.Data? {
    return RetrySubscriptionChargeMutation.Data.invoke(responseReader)
  }
}
