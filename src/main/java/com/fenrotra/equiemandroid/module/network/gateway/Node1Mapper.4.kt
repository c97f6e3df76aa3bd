/*
 * Exposes the Node1 companion reader through Apollo's ResponseFieldMapper interface, building a
 * possibly null Node1 from the given ResponseReader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node1Mapper : ResponseFieldMapper<NewsEventsFeedQuery.Node1?> {
  override fun map(responseReader: ResponseReader): NewsEventsFeedQuery.Node1? =
      NewsEventsFeedQuery.Node1.invoke(responseReader)
}
