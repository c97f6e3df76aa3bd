/*
 * Adapts ResponseFieldMapper to DestinationData.Store by delegating to that type's invoke on the
 * given response reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class StoreMapper : ResponseFieldMapper<DestinationData.Store> {
  override fun map(responseReader: ResponseReader): DestinationData.Store {
    return DestinationData.Store.invoke(responseReader)
  }
}
