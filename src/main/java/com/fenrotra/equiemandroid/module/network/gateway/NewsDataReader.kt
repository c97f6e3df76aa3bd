/*
 * Exposes NewsData.invoke as a stateless singleton Function1, so the fragment parser can be passed
 * wherever a ResponseReader-to-NewsData lambda fits.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.NewsData

internal object NewsDataReader : Function1<ResponseReader, NewsData> {
  override fun invoke(reader: ResponseReader): NewsData = NewsData.invoke(reader)
}
