/*
 * Adapts ResponseFieldMapper to DestinationData.Settings by delegating to that type's invoke on
 * the given response reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SettingsMapper : ResponseFieldMapper<DestinationData.Settings> {
  override fun map(responseReader: ResponseReader): DestinationData.Settings {
    return DestinationData.Settings.invoke(responseReader)
  }
}
