/*
 * Apollo ResponseFieldMapper for ProfileData.Edge. map forwards the reader to ProfileData.Edge's
 * invoke and reads no field itself.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ProfileDataEdgeMapper : ResponseFieldMapper<ProfileData.Edge> {
  override fun map(responseReader: ResponseReader): ProfileData.Edge = ProfileData.Edge.invoke(responseReader)
}
