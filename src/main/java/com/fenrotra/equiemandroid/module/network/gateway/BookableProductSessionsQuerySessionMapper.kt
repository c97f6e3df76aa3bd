/*
 * Lets Apollo build one BookableProductSessionsQuery.Session through the ResponseFieldMapper
 * interface by passing the reader straight to Session's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class BookableProductSessionsQuerySessionMapper : ResponseFieldMapper<BookableProductSessionsQuery.Session> {
    override fun map(responseReader: ResponseReader) = BookableProductSessionsQuery.Session.invoke(responseReader)
}
