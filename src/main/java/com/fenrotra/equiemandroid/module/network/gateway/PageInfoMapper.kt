/*
 * Apollo ResponseFieldMapper for FeaturedFeedQuery.PageInfo that passes the reader straight to
 * PageInfo.invoke, the same call FeaturedContentFeedPageInfoReader makes as a singleton function.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PageInfoMapper :
        ResponseFieldMapper<FeaturedFeedQuery.PageInfo> {
    override fun map(responseReader: ResponseReader): FeaturedFeedQuery.PageInfo =
            FeaturedFeedQuery.PageInfo.invoke(responseReader)
}
