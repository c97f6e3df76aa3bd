/*
 * Apollo field mapper that builds the ForMeContentFeed result from a response reader by handing
 * all the work to ForMeFeedQuery.ForMeContentFeed.invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ForMeContentFeedMapper : ResponseFieldMapper<ForMeFeedQuery.ForMeContentFeed> {
  override
    fun map(responseReader: ResponseReader): ForMeFeedQuery.ForMeContentFeed =
      ForMeFeedQuery.ForMeContentFeed.invoke(responseReader)
}
