/*
 * Exposes PageInfoData's reader-based factory as a singleton function object, so it can be passed
 * wherever a ResponseReader-to-PageInfoData function is expected.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PageInfoData

object ForMeFeedQueryPageInfoFragmentsPageInfoData : Function1<ResponseReader, PageInfoData> {
    override fun invoke(reader: ResponseReader) = PageInfoData.invoke(reader)
}
