/*
 * Exposes DestinationData.Branding's invoke as a function object taking a ResponseReader, with no
 * logic of its own.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object BrandingReader : Function1<ResponseReader, DestinationData.Branding> {
  override operator fun invoke(reader: ResponseReader): DestinationData.Branding =
      DestinationData.Branding.invoke(reader)
}
