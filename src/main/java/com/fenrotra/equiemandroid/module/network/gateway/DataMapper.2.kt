/*
 * Apollo ResponseFieldMapper for the query's FeaturedFeedQuery.Data; map simply forwards the
 * reader to Data.invoke and returns its result.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper : ResponseFieldMapper<FeaturedFeedQuery.Data> {
    override fun map(responseReader: ResponseReader): FeaturedFeedQuery.Data = FeaturedFeedQuery.Data.invoke(responseReader)
}
