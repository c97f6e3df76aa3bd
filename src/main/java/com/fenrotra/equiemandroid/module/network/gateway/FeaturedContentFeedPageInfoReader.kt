/*
 * Singleton reader that builds FeaturedFeedQuery.PageInfo from a ResponseReader by delegating to
 * PageInfo.invoke, the same call PageInfoMapper makes.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object FeaturedContentFeedPageInfoReader : Function1<ResponseReader, FeaturedFeedQuery.PageInfo> {
    override fun invoke(reader: ResponseReader): FeaturedFeedQuery.PageInfo = FeaturedFeedQuery.PageInfo.invoke(reader)
}
