/*
 * Stateless reader function that produces a ProfileData.SiteProfiles by forwarding the
 * ResponseReader to ProfileData.SiteProfiles' invoke, as ProfileDataSiteProfilesMapper does.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProfileDataSiteProfilesReader : Function1<ResponseReader, ProfileData.SiteProfiles> {
  override fun invoke(reader: ResponseReader): ProfileData.SiteProfiles = ProfileData.SiteProfiles.invoke(reader)
}
