/*
 * A function object that builds a BookableProductSessionsQuery.AsSession by passing the reader to
 * its invoke, so it fits any (ResponseReader) -> AsSession parameter.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object BookableProductSessionsQueryAsSessionReader : (ResponseReader) -> BookableProductSessionsQuery.AsSession {
    override fun invoke(reader: ResponseReader) = BookableProductSessionsQuery.AsSession.invoke(reader)
}
