/*
 * Singleton function value that reads a PageInfoData fragment by delegating to
 * PageInfoData.invoke, matching the (ResponseReader) -> PageInfoData lambda type.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.PageInfoData

/**
 * Reads the PageInfoData fragment
 */
internal object CuratedFeedQueryPageInfoFragmentsPageInfoData : (ResponseReader) -> PageInfoData {
    override operator fun invoke(reader: ResponseReader): PageInfoData =
        PageInfoData.invoke(reader)
}
