/*
 * Apollo ResponseFieldMapper for ProfileData.DefaultCard. map forwards the reader untouched to
 * ProfileData.DefaultCard's invoke and returns what it builds.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ProfileDataDefaultCardMapper : ResponseFieldMapper<ProfileData.DefaultCard> {
  override fun map(responseReader: ResponseReader): ProfileData.DefaultCard = ProfileData.DefaultCard.invoke(responseReader)
}
