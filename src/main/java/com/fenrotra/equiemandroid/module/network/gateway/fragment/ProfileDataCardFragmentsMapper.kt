/*
 * Apollo ResponseFieldMapper for ProfileData.Card.Fragments. map hands the reader unchanged to the
 * invoke of Fragments, so all field reading happens there.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ProfileDataCardFragmentsMapper : ResponseFieldMapper<ProfileData.Card.Fragments> {
  override fun map(responseReader: ResponseReader): ProfileData.Card.Fragments = ProfileData.Card.Fragments.invoke(responseReader)
}
