/*
 * Turns the top-level CuratedFeedQuery.Data factory into a ResponseFieldMapper by delegating map
 * to Data.invoke, giving the whole query result a mapper form.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Mapper for CuratedFeedQuery.Data
 */
class CuratedFeedQueryResponseFieldMapper : ResponseFieldMapper<CuratedFeedQuery.Data> {
    override fun map(responseReader: ResponseReader): CuratedFeedQuery.Data {
        return CuratedFeedQuery.Data.invoke(responseReader)
    }
}
