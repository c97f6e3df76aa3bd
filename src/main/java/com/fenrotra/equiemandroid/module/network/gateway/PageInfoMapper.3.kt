/*
 * ResponseFieldMapper that turns a response reader into a TrendingFeedQuery PageInfo by calling
 * PageInfo.invoke; TrendingContentFeedPageInfoReader does the same as a function.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery.PageInfo

class PageInfoMapper : ResponseFieldMapper<PageInfo> {
  override fun map(responseReader: ResponseReader): PageInfo = PageInfo.invoke(responseReader)
}
