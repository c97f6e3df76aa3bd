/*
 * Turns the Node companion's invoke into a function object, so a reader placed on an edge's nested
 * node object can build the Node.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader
import kotlin.jvm.internal.Lambda

internal object SubscriptionHistoryDataEdgeCompanionInvoke1Node1 :
    Lambda<SubscriptionHistoryData.Node>(1), (ResponseReader) -> SubscriptionHistoryData.Node {
    override fun invoke(reader: ResponseReader): SubscriptionHistoryData.Node =
        SubscriptionHistoryData.Node.invoke(reader)
}
