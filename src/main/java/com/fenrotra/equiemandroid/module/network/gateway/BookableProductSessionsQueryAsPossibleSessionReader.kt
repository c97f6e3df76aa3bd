/*
 * A function object that builds a BookableProductSessionsQuery.AsPossibleSession by passing the
 * reader to its invoke, so it fits any (ResponseReader) -> AsPossibleSession parameter.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object BookableProductSessionsQueryAsPossibleSessionReader : (ResponseReader) -> BookableProductSessionsQuery.AsPossibleSession {
    override fun invoke(reader: ResponseReader) = BookableProductSessionsQuery.AsPossibleSession.invoke(reader)
}
