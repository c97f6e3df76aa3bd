/*
 * Adapts ResponseFieldMapper to DestinationData.NewsAndEvents, so building the object is left
 * entirely to that type's invoke on the reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class NewsAndEventsMapper : ResponseFieldMapper<DestinationData.NewsAndEvents> {
  override fun map(responseReader: ResponseReader): DestinationData.NewsAndEvents {
    return DestinationData.NewsAndEvents.invoke(responseReader)
  }
}
