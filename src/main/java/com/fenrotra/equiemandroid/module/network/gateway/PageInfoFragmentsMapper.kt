/*
 * Apollo ResponseFieldMapper for FeaturedFeedQuery.PageInfo.Fragments; map adds no logic and
 * returns whatever PageInfo.Fragments.invoke builds from the given reader, letting any exception
 * it throws pass through.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PageInfoFragmentsMapper :
        ResponseFieldMapper<FeaturedFeedQuery.PageInfo.Fragments> {
    override fun map(responseReader: ResponseReader): FeaturedFeedQuery.PageInfo.Fragments =
            FeaturedFeedQuery.PageInfo.Fragments.invoke(responseReader)
}
