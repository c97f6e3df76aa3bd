/*
 * Apollo ResponseFieldMapper for ProfileData.Field_, which is a separate type from
 * ProfileData.Field. map forwards the reader to ProfileData.Field_'s invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ProfileDataField_Mapper : ResponseFieldMapper<ProfileData.Field_> {
  override fun map(responseReader: ResponseReader): ProfileData.Field_ = ProfileData.Field_.invoke(responseReader)
}
