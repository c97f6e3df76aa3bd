/*
 * Singleton reader that builds the OccurenceData fragment model from a ResponseReader;
 * OccurenceData.invoke does the whole conversion, and no state is kept here.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.OccurenceData

internal object NodeFragmentsOccurenceDataReader :
        Function1<ResponseReader, OccurenceData> {
    override fun invoke(reader: ResponseReader): OccurenceData = OccurenceData.invoke(reader)
}
