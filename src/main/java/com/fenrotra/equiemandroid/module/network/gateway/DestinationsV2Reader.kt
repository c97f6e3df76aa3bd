/*
 * Builds a ProfileQuery.DestinationsV2 from a ResponseReader and offers it as a function value.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

internal object DestinationsV2Reader : Function1<ResponseReader, ProfileQuery.DestinationsV2> {
  /**
   * All parsing is delegated, and nothing here adds checks or defaults.
   */
  override fun invoke(reader: ResponseReader): ProfileQuery.DestinationsV2 =
      ProfileQuery.DestinationsV2.invoke(reader)
}
