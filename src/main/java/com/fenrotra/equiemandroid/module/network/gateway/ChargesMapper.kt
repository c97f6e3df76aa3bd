/*
 * Exposes Charges.invoke as a ResponseFieldMapper, so Apollo code that expects a mapper object can
 * build Charges from a ResponseReader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ChargesMapper : ResponseFieldMapper<RetrySubscriptionChargeMutation.Charges> {
  override fun map(responseReader: ResponseReader): RetrySubscriptionChargeMutation.Charges {
    return RetrySubscriptionChargeMutation.Charges.invoke(responseReader)
  }
}
