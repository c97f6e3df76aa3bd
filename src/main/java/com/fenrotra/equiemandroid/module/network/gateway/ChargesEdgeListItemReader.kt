/*
 * Reads one list element as a nested object: readObject opens that element's fields and hands the
 * inner reader to ChargesEdgeReader, which builds the Edge.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object ChargesEdgeListItemReader : Function1<ResponseReader.ListItemReader, RetrySubscriptionChargeMutation.Edge> {
  override fun invoke(reader: ResponseReader.ListItemReader): RetrySubscriptionChargeMutation.Edge = reader.readObject<RetrySubscriptionChargeMutation.Edge> { reader ->
      ChargesEdgeReader.invoke(reader)
  }
}
