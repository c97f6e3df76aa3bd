/*
 * Function object that reads the OccurenceData fragment by delegating to its companion reader;
 * unlike the mappers, its declared result type is non-null.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.OccurenceData

private object Node1FragmentsOccurenceDataReader : Function1<ResponseReader, OccurenceData> {
  override fun invoke(reader: ResponseReader): OccurenceData = OccurenceData.invoke(reader)
}
