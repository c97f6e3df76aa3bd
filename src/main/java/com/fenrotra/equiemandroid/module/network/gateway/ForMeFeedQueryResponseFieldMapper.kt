/*
 * Maps a response reader to the top-level ForMeFeedQuery.Data, which is where parsing of the feed
 * query's result begins.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ForMeFeedQueryResponseFieldMapper : ResponseFieldMapper<Any?> {
    override fun map(responseReader: ResponseReader) = ForMeFeedQuery.Data.invoke(responseReader)
}
