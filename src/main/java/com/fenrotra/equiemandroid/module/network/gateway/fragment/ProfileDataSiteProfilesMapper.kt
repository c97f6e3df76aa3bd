/*
 * Apollo ResponseFieldMapper for ProfileData.SiteProfiles. map passes the reader unchanged to
 * ProfileData.SiteProfiles' invoke and returns the result.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ProfileDataSiteProfilesMapper : ResponseFieldMapper<ProfileData.SiteProfiles> {
  override fun map(responseReader: ResponseReader): ProfileData.SiteProfiles = ProfileData.SiteProfiles.invoke(responseReader)
}
