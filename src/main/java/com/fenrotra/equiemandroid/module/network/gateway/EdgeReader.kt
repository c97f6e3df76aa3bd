/*
 * Delegates to ForMeFeedQuery.Edge.invoke; EdgeListItemReader passes this object to readObject for
 * each list item.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object EdgeReader : Function1<ResponseReader, ForMeFeedQuery.Edge> {
  override fun invoke(reader: ResponseReader): ForMeFeedQuery.Edge =
      ForMeFeedQuery.Edge.invoke(reader)
}
