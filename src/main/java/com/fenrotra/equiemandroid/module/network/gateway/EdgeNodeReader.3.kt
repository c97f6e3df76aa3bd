/*
 * Function-object form of Node.invoke, for reading an edge's node through a nested-object read.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object EdgeNodeReader : Function1<ResponseReader, RetrySubscriptionChargeMutation.Node> {
  override fun invoke(reader: ResponseReader): RetrySubscriptionChargeMutation.Node = RetrySubscriptionChargeMutation.Node.invoke(reader)
}
