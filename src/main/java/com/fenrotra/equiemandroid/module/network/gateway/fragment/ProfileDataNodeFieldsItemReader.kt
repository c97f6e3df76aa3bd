/*
 * Reads one element of a node's fields list. readObject opens the element as a nested object, and
 * ProfileDataNodeFieldsObjectReader builds the ProfileData.Field from it.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProfileDataNodeFieldsItemReader : Function1<ResponseReader.ListItemReader, ProfileData.Field> {
  override fun invoke(reader: ResponseReader.ListItemReader): ProfileData.Field = reader.readObject {
    ProfileDataNodeFieldsObjectReader.invoke(it)
  }
}
