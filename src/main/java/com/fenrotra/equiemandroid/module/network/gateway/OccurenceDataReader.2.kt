/*
 * Singleton Function1 that parses an OccurenceData fragment from a ResponseReader by calling
 * OccurenceData.invoke with the same reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.OccurenceData

internal object OccurenceDataReader : Function1<ResponseReader, OccurenceData> {
  override fun invoke(reader: ResponseReader): OccurenceData = OccurenceData.invoke(reader)
}
