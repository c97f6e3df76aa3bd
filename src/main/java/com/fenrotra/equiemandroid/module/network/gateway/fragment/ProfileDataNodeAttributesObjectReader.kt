/*
 * Builds one ProfileData.Attribute from a nested object reader.
 * ProfileDataNodeAttributesItemReader calls it once per list element.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProfileDataNodeAttributesObjectReader : Function1<ResponseReader, ProfileData.Attribute> {
  override fun invoke(reader: ResponseReader): ProfileData.Attribute = ProfileData.Attribute.invoke(reader)
}
