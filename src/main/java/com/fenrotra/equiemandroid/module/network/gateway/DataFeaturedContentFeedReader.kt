/*
 * Stateless singleton reader that produces FeaturedFeedQuery.FeaturedContentFeed from a
 * ResponseReader, leaving all of the parsing to FeaturedContentFeed.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object DataFeaturedContentFeedReader : Function1<ResponseReader, FeaturedFeedQuery.FeaturedContentFeed> {
    override fun invoke(reader: ResponseReader): FeaturedFeedQuery.FeaturedContentFeed = FeaturedFeedQuery.FeaturedContentFeed.invoke(reader)
}
