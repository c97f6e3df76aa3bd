/*
 * Apollo ResponseFieldMapper for the top-level ProfileData. map forwards the reader to
 * ProfileData's invoke, which builds the whole object.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ProfileDataMapper : ResponseFieldMapper<ProfileData> {
  override fun map(responseReader: ResponseReader): ProfileData = ProfileData.invoke(responseReader)
}
