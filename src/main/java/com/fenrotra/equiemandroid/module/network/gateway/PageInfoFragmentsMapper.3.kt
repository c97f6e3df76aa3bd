/*
 * Apollo mapper for PageInfo.Fragments that passes the response reader unchanged to
 * PageInfo.Fragments.invoke, alongside PageInfoMapper for PageInfo itself.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.TrendingFeedQuery.PageInfo

class PageInfoFragmentsMapper : ResponseFieldMapper<PageInfo.Fragments> {
  override fun map(responseReader: ResponseReader): PageInfo.Fragments = PageInfo.Fragments.invoke(responseReader)
}
