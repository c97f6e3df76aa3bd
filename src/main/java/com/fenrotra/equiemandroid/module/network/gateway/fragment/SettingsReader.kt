/*
 * Exposes DestinationData.Settings's invoke as a function object taking a ResponseReader, with no
 * logic of its own.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object SettingsReader : Function1<ResponseReader, DestinationData.Settings> {
  override operator fun invoke(reader: ResponseReader): DestinationData.Settings =
      DestinationData.Settings.invoke(reader)
}
