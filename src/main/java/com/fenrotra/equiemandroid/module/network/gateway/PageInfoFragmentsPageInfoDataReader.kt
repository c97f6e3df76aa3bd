/*
 * Singleton reader that builds the PageInfoData fragment model from a ResponseReader by delegating
 * to PageInfoData.invoke; it holds no state, so one instance serves every call.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PageInfoData

internal object PageInfoFragmentsPageInfoDataReader : Function1<ResponseReader, PageInfoData> {
    override fun invoke(reader: ResponseReader): PageInfoData = PageInfoData.invoke(reader)
}
