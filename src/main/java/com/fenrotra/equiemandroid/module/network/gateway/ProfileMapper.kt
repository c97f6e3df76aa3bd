/*
 * Wraps ProfileQuery.Profile.invoke as an Apollo ResponseFieldMapper, returning the Profile that
 * parse builds from the reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

object ProfileMapper : ResponseFieldMapper<ProfileQuery.Profile> {
  override fun map(reader: ResponseReader): ProfileQuery.Profile = ProfileQuery.Profile.invoke(reader)
}
