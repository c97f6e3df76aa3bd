/*
 * Exposes ForMeFeedQuery.PageInfo.invoke as a singleton Function1, so page info can be read
 * through one reusable object.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object PageInfoReader : Function1<ResponseReader, ForMeFeedQuery.PageInfo> {
  override fun invoke(reader: ResponseReader): ForMeFeedQuery.PageInfo =
      ForMeFeedQuery.PageInfo.invoke(reader)
}
