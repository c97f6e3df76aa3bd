/*
 * Exposes DestinationData.NewsAndEvents's invoke as a function object over a ResponseReader,
 * adding no logic of its own.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object NewsAndEventsReader : Function1<ResponseReader, DestinationData.NewsAndEvents> {
  override operator fun invoke(reader: ResponseReader): DestinationData.NewsAndEvents =
      DestinationData.NewsAndEvents.invoke(reader)
}
