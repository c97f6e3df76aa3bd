/*
 * Exposes DestinationData.Store's invoke as a function object over a ResponseReader, adding
 * nothing.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object StoreReader : Function1<ResponseReader, DestinationData.Store> {
  override operator fun invoke(reader: ResponseReader): DestinationData.Store =
      DestinationData.Store.invoke(reader)
}
