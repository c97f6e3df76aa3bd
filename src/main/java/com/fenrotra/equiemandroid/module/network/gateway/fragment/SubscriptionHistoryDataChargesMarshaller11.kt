/*
 * Writes a list of edges, any of which may be null, into a response list, one item per element in
 * list order.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseWriter
import kotlin.jvm.internal.Lambda

internal object SubscriptionHistoryDataChargesMarshaller11 :
    Lambda<Unit>(2), (List<SubscriptionHistoryData.Edge?>?, ResponseWriter.ListItemWriter) -> Unit {
    override fun invoke(value: List<SubscriptionHistoryData.Edge?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        // A null list writes no items, and a null edge passes a null marshaller for its slot.
        value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
    }
}
