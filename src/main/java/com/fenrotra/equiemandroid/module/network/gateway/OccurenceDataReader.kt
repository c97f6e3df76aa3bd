/*
 * Exposes OccurenceData.invoke as a stateless singleton Function1, so the fragment parser can be
 * passed wherever a ResponseReader-to-OccurenceData lambda fits.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.OccurenceData

internal object OccurenceDataReader : Function1<ResponseReader, OccurenceData> {
  override fun invoke(reader: ResponseReader): OccurenceData = OccurenceData.invoke(reader)
}
