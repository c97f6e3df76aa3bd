/*
 * Adapts ResponseFieldMapper to DestinationData.Category by delegating to that type's invoke on
 * the supplied response reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CategoryMapper : ResponseFieldMapper<DestinationData.Category> {
  override fun map(responseReader: ResponseReader): DestinationData.Category {
    return DestinationData.Category.invoke(responseReader)
  }
}
