/*
 * Exposes DestinationData.Attribute's invoke as a plain function value, which AttributeListReader
 * hands to readObject for each element.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object AttributeReader : Function1<ResponseReader, DestinationData.Attribute> {
  override operator fun invoke(reader: ResponseReader): DestinationData.Attribute =
      DestinationData.Attribute.invoke(reader)
}
