/*
 * Singleton Function1 that turns a ResponseReader into a NewsData fragment by delegating to
 * NewsData.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.NewsData

internal object NewsDataReader : Function1<ResponseReader, NewsData> {
  override fun invoke(reader: ResponseReader): NewsData = NewsData.invoke(reader)
}
