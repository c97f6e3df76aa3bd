/*
 * Function object that reads a PageInfo from a response reader, handing it directly to
 * PageInfo.invoke and returning the result.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery.PageInfo

internal object TrendingContentFeedPageInfoReader : Function1<ResponseReader, PageInfo> {
  override fun invoke(reader: ResponseReader): PageInfo = PageInfo.invoke(reader)
}
