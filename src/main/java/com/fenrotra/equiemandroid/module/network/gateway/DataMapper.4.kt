/*
 * Exposes the Data companion reader as an Apollo ResponseFieldMapper, so a ResponseReader can be
 * parsed into a possibly null Data.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper : ResponseFieldMapper<NewsEventsFeedQuery.Data?> {
  override fun map(responseReader: ResponseReader): NewsEventsFeedQuery.Data? =
      NewsEventsFeedQuery.Data.invoke(responseReader)
}
