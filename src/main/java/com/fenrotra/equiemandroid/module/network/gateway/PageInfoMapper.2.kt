/*
 * Exposes the PageInfo companion reader through Apollo's ResponseFieldMapper interface, building a
 * possibly null PageInfo from the given ResponseReader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PageInfoMapper : ResponseFieldMapper<NewsEventsFeedQuery.PageInfo?> {
  override fun map(responseReader: ResponseReader): NewsEventsFeedQuery.PageInfo? =
      NewsEventsFeedQuery.PageInfo.invoke(responseReader)
}
