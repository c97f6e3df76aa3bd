/*
 * Exposes the PageInfo.Fragments companion reader as an Apollo ResponseFieldMapper, so fragment
 * data nested under PageInfo can be parsed from a ResponseReader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PageInfoFragmentsMapper : ResponseFieldMapper<NewsEventsFeedQuery.PageInfo.Fragments?> {
  override fun map(responseReader: ResponseReader): NewsEventsFeedQuery.PageInfo.Fragments? =
      NewsEventsFeedQuery.PageInfo.Fragments.invoke(responseReader)
}
