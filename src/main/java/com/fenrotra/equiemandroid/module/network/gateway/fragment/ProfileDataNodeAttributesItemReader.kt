/*
 * Reads one element of a node's attributes list. readObject opens the element as a nested object,
 * and ProfileDataNodeAttributesObjectReader then builds the ProfileData.Attribute from it.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProfileDataNodeAttributesItemReader : Function1<ResponseReader.ListItemReader, ProfileData.Attribute> {
  override fun invoke(reader: ResponseReader.ListItemReader): ProfileData.Attribute = reader.readObject {
    ProfileDataNodeAttributesObjectReader.invoke(it)
  }
}
