/*
 * Turns the Edge companion's invoke into a one-argument function object, so a reader already
 * placed on one edge object can build it.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader
import kotlin.jvm.internal.Lambda

internal object SubscriptionHistoryDataChargesCompanionInvoke1Edges11 :
    Lambda<SubscriptionHistoryData.Edge>(1), (ResponseReader) -> SubscriptionHistoryData.Edge {
    override fun invoke(reader: ResponseReader): SubscriptionHistoryData.Edge =
        SubscriptionHistoryData.Edge.invoke(reader)
}
