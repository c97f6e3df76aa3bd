/*
 * Singleton reader that builds the NewsData fragment model from a ResponseReader by delegating to
 * NewsData.invoke, keeping no state between calls.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.NewsData

internal object Node1FragmentsNewsDataReader :
        Function1<ResponseReader, NewsData> {
    override fun invoke(reader: ResponseReader): NewsData = NewsData.invoke(reader)
}
