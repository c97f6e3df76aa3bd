/*
 * Adapts ResponseFieldMapper to DestinationData.Openpath by delegating to that type's invoke on
 * the given response reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class OpenpathMapper : ResponseFieldMapper<DestinationData.Openpath> {
  override fun map(responseReader: ResponseReader): DestinationData.Openpath {
    return DestinationData.Openpath.invoke(responseReader)
  }
}
