/*
 * Builds one ProfileData.Field from a nested object reader. ProfileDataNodeFieldsItemReader calls
 * it once per list element.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProfileDataNodeFieldsObjectReader : Function1<ResponseReader, ProfileData.Field> {
  override fun invoke(reader: ResponseReader): ProfileData.Field = ProfileData.Field.invoke(reader)
}
