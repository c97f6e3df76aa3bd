/*
 * Function object that reads the PageInfoData fragment by delegating to its companion reader; the
 * declared result type is non-null.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PageInfoData

private object PageInfoFragmentsPageInfoDataReader : Function1<ResponseReader, PageInfoData> {
  override fun invoke(reader: ResponseReader): PageInfoData = PageInfoData.invoke(reader)
}
