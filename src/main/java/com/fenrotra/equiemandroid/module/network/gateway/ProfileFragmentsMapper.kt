/*
 * Adapts ProfileQuery.Profile.Fragments.invoke to Apollo's ResponseFieldMapper, so the fragments
 * held by a Profile are read as one object.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

object ProfileFragmentsMapper : ResponseFieldMapper<ProfileQuery.Profile.Fragments> {
  override fun map(reader: ResponseReader): ProfileQuery.Profile.Fragments = ProfileQuery.Profile.Fragments.invoke(reader)
}
