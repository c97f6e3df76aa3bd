/*
 * Stateless reader function that builds a ProfileData.Edge by forwarding the ResponseReader to
 * ProfileData.Edge's invoke.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProfileDataSiteProfilesEdgesObjectReader : Function1<ResponseReader, ProfileData.Edge> {
  override fun invoke(reader: ResponseReader): ProfileData.Edge = ProfileData.Edge.invoke(reader)
}
