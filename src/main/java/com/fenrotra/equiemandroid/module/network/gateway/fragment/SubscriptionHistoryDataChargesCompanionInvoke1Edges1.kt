/*
 * Reads one item of the edges list: the list item reader yields a nested object, and the Edges11
 * object builds the Edge from it.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader
import kotlin.jvm.internal.Lambda

internal object SubscriptionHistoryDataChargesCompanionInvoke1Edges1 :
    Lambda<SubscriptionHistoryData.Edge>(1), (ResponseReader.ListItemReader) -> SubscriptionHistoryData.Edge {
    override fun invoke(reader: ResponseReader.ListItemReader): SubscriptionHistoryData.Edge =
        reader.readObject(SubscriptionHistoryDataChargesCompanionInvoke1Edges11)
}
