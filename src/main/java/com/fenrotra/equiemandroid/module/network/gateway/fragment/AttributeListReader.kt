/*
 * Reads one list element as a nested object through AttributeReader; if the element comes back
 * null, the non-null assertion throws instead of returning it.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object AttributeListReader : Function1<ResponseReader.ListItemReader, DestinationData.Attribute> {
  override operator fun invoke(reader: ResponseReader.ListItemReader): DestinationData.Attribute = reader.readObject<DestinationData.Attribute> {
    AttributeReader(it)
  }!!
}
