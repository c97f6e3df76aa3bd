/*
 * Apollo ResponseFieldMapper for FeaturedFeedQuery.FeaturedContentFeed; map adds nothing of its
 * own and forwards the reader to FeaturedContentFeed.invoke, just as DataFeaturedContentFeedReader
 * does.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class FeaturedContentFeedMapper :
        ResponseFieldMapper<FeaturedFeedQuery.FeaturedContentFeed> {
    override fun map(responseReader: ResponseReader): FeaturedFeedQuery.FeaturedContentFeed =
            FeaturedFeedQuery.FeaturedContentFeed.invoke(responseReader)
}
