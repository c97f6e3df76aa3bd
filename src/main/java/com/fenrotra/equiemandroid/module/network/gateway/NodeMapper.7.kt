/*
 * Builds the same Node as EdgeNodeReader, but as a ResponseFieldMapper for code that takes a
 * mapper object instead of a function.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class NodeMapper : ResponseFieldMapper<RetrySubscriptionChargeMutation.Node> {
  override fun map(responseReader: ResponseReader): RetrySubscriptionChargeMutation.Node {
    return RetrySubscriptionChargeMutation.Node.invoke(responseReader)
  }
}
