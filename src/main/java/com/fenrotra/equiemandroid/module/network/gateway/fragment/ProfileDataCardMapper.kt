/*
 * Apollo ResponseFieldMapper for ProfileData.Card. map passes the reader unchanged to
 * ProfileData.Card's invoke and returns its result.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ProfileDataCardMapper : ResponseFieldMapper<ProfileData.Card> {
  override fun map(responseReader: ResponseReader): ProfileData.Card = ProfileData.Card.invoke(responseReader)
}
