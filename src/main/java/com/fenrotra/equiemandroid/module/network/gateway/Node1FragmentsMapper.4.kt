/*
 * Exposes the Node1.Fragments companion reader as an Apollo ResponseFieldMapper, so fragment data
 * nested under Node1 can be parsed from a ResponseReader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Node1FragmentsMapper : ResponseFieldMapper<NewsEventsFeedQuery.Node1.Fragments?> {
  override fun map(responseReader: ResponseReader): NewsEventsFeedQuery.Node1.Fragments? =
      NewsEventsFeedQuery.Node1.Fragments.invoke(responseReader)
}
