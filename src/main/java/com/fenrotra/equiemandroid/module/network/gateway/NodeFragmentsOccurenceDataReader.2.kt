/*
 * Function object that reads an OccurenceData fragment from a response reader by delegating to
 * OccurenceData.invoke and returning its value.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.OccurenceData

internal object NodeFragmentsOccurenceDataReader : Function1<ResponseReader, OccurenceData> {
  override fun invoke(reader: ResponseReader): OccurenceData = OccurenceData.invoke(reader)
}
