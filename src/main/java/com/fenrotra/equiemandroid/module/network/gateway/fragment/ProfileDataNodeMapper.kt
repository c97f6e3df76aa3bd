/*
 * Apollo ResponseFieldMapper for ProfileData.Node. map forwards the reader to ProfileData.Node's
 * invoke, the same call that ProfileDataEdgeNodeReader makes.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ProfileDataNodeMapper : ResponseFieldMapper<ProfileData.Node> {
  override fun map(responseReader: ResponseReader): ProfileData.Node = ProfileData.Node.invoke(responseReader)
}
