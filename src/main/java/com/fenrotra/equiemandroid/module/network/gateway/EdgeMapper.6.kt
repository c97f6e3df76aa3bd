/*
 * Builds the same Edge as ChargesEdgeReader, but as a ResponseFieldMapper for code that takes a
 * mapper object instead of a function.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class EdgeMapper : ResponseFieldMapper<RetrySubscriptionChargeMutation.Edge> {
  override fun map(responseReader: ResponseReader): RetrySubscriptionChargeMutation.Edge {
    return RetrySubscriptionChargeMutation.Edge.invoke(responseReader)
  }
}
