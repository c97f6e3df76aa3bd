/*
 * Turns a ResponseReader into a ProfileQuery.IntegrationsV2 through a shared function object.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object IntegrationsV2Reader : Function1<ResponseReader, ProfileQuery.IntegrationsV2> {
  /**
   * Adds no validation, so any failure comes from the delegated invoke.
   */
  override fun invoke(reader: ResponseReader): ProfileQuery.IntegrationsV2 =
      ProfileQuery.IntegrationsV2.invoke(reader)
}
