/*
 * Lets Apollo build FeaturedFeedQuery.Data from a response by passing the reader to Data's own
 * invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class FeaturedFeedQueryResponseFieldMapper : ResponseFieldMapper<FeaturedFeedQuery.Data> {
  /**
   * Keeps no state, so one instance can serve repeated mappings.
   */
  override fun map(responseReader: ResponseReader): FeaturedFeedQuery.Data =
      FeaturedFeedQuery.Data.invoke(responseReader)
}
