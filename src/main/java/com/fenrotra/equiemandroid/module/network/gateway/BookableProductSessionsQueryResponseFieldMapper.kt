/*
 * Lets Apollo build BookableProductSessionsQuery.Data from a response through the
 * ResponseFieldMapper interface by passing the reader straight to Data's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class BookableProductSessionsQueryResponseFieldMapper : ResponseFieldMapper<BookableProductSessionsQuery.Data> {
    override fun map(responseReader: ResponseReader) = BookableProductSessionsQuery.Data.invoke(responseReader)
}
