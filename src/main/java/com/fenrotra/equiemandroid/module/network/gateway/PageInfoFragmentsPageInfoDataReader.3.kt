/*
 * Function object reading a PageInfoData fragment from a response reader, delegating wholly to
 * PageInfoData.invoke and returning its result.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PageInfoData

internal object PageInfoFragmentsPageInfoDataReader : Function1<ResponseReader, PageInfoData> {
  override fun invoke(reader: ResponseReader): PageInfoData = PageInfoData.invoke(reader)
}
