/*
 * Exposes the Node companion reader through Apollo's ResponseFieldMapper interface, building a
 * possibly null Node from the given ResponseReader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class NodeMapper : ResponseFieldMapper<NewsEventsFeedQuery.Node?> {
  override fun map(responseReader: ResponseReader): NewsEventsFeedQuery.Node? =
      NewsEventsFeedQuery.Node.invoke(responseReader)
}
