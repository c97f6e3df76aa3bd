/*
 * Reads the DestinationData fragment model from a ResponseReader by delegating to
 * DestinationData's invoke factory; it holds no state, so one instance serves every call.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.DestinationData

import kotlin.jvm.functions.Function1

internal object Destination1FragmentsDestinationDataReader : Function1<ResponseReader, DestinationData> {
    override fun invoke(reader: ResponseReader): DestinationData = DestinationData.invoke(reader)
}
