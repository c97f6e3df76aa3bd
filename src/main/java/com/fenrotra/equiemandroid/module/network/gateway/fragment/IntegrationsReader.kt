/*
 * Exposes DestinationData.Integrations's invoke as a function object taking a ResponseReader, with
 * nothing added.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal object IntegrationsReader : Function1<ResponseReader, DestinationData.Integrations> {
  override operator fun invoke(reader: ResponseReader): DestinationData.Integrations =
      DestinationData.Integrations.invoke(reader)
}
