/*
 * Function object that reads the NewsData fragment by delegating to its companion reader; the
 * declared result type is non-null.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.NewsData

private object NodeFragmentsNewsDataReader : Function1<ResponseReader, NewsData> {
  override fun invoke(reader: ResponseReader): NewsData = NewsData.invoke(reader)
}
