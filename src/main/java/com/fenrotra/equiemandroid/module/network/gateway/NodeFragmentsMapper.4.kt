/*
 * Exposes the Node.Fragments companion reader as an Apollo ResponseFieldMapper, so fragment data
 * nested under Node can be parsed from a ResponseReader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class NodeFragmentsMapper : ResponseFieldMapper<NewsEventsFeedQuery.Node.Fragments?> {
  override fun map(responseReader: ResponseReader): NewsEventsFeedQuery.Node.Fragments? =
      NewsEventsFeedQuery.Node.Fragments.invoke(responseReader)
}
