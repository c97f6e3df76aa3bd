/*
 * A singleton function object that wraps ForMeFeedQuery.Node6.invoke and can be passed as a
 * (ResponseReader) -> Node6 value.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object AsSubscriptionProductContentEdgeNodeReader :
    Function1<ResponseReader, ForMeFeedQuery.Node6> {
  override fun invoke(reader: ResponseReader): ForMeFeedQuery.Node6 = ForMeFeedQuery.Node6.invoke(reader)
}
