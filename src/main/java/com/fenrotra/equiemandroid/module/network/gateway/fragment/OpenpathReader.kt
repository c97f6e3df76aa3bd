/*
 * Exposes DestinationData.Openpath's invoke as a function object taking a ResponseReader, with no
 * logic of its own.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object OpenpathReader : Function1<ResponseReader, DestinationData.Openpath> {
  override operator fun invoke(reader: ResponseReader): DestinationData.Openpath =
      DestinationData.Openpath.invoke(reader)
}
