/*
 * Maps an Apollo response into NewsEventsFeedQuery.Data without reading any fields here.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class NewsEventsFeedQueryResponseFieldMapper : ResponseFieldMapper<NewsEventsFeedQuery.Data> {
  override fun map(responseReader: ResponseReader): NewsEventsFeedQuery.Data {
    // The whole ResponseReader goes straight to the Data constructor.
    return NewsEventsFeedQuery.Data(responseReader)
  }
}
