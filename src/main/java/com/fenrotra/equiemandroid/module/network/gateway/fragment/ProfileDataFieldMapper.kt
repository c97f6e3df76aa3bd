/*
 * Apollo ResponseFieldMapper for ProfileData.Field. map hands the reader to ProfileData.Field's
 * invoke and returns the result unchanged.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ProfileDataFieldMapper : ResponseFieldMapper<ProfileData.Field> {
  override fun map(responseReader: ResponseReader): ProfileData.Field = ProfileData.Field.invoke(responseReader)
}
