/*
 * Reads the NewsData fragment from a response reader as a function object, returning whatever
 * NewsData.invoke produces.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.NewsData

internal object Node1FragmentsNewsDataReader : Function1<ResponseReader, NewsData> {
  override fun invoke(reader: ResponseReader): NewsData = NewsData.invoke(reader)
}
