/*
 * Lets a ResponseReader be mapped to a ProfileQuery.Profile by passing this singleton as a
 * function.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object ProfileReader : Function1<ResponseReader, ProfileQuery.Profile> {
  override fun invoke(reader: ResponseReader): ProfileQuery.Profile = ProfileQuery.Profile.invoke(reader)
}
