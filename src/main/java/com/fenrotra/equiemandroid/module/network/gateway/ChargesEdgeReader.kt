/*
 * Function-object form of Edge.invoke, used by ChargesEdgeListItemReader once readObject has
 * opened one edge's fields.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object ChargesEdgeReader : Function1<ResponseReader, RetrySubscriptionChargeMutation.Edge> {
  override fun invoke(reader: ResponseReader): RetrySubscriptionChargeMutation.Edge = RetrySubscriptionChargeMutation.Edge.invoke(reader)
}
