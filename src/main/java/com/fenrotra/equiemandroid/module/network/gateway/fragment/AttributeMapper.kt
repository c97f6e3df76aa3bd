/*
 * Adapts Apollo's ResponseFieldMapper to DestinationData.Attribute, so a response reader is turned
 * into an attribute by that type's own invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AttributeMapper : ResponseFieldMapper<DestinationData.Attribute> {
  override fun map(responseReader: ResponseReader): DestinationData.Attribute {
    return DestinationData.Attribute.invoke(responseReader)
  }
}
