/*
 * Reader function that builds a ProfileData.Node by forwarding the ResponseReader to
 * ProfileData.Node's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProfileDataEdgeNodeReader : Function1<ResponseReader, ProfileData.Node> {
  override fun invoke(reader: ResponseReader): ProfileData.Node = ProfileData.Node.invoke(reader)
}
