/*
 * Writes an order's output fields into a response list, one item per element, keeping list order.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseWriter
import kotlin.jvm.internal.Lambda

internal object SubscriptionHistoryDataOrderMarshaller12 :
    Lambda<Unit>(2), (List<SubscriptionHistoryData.OutputField>?, ResponseWriter.ListItemWriter) -> Unit {
    override fun invoke(
        value: List<SubscriptionHistoryData.OutputField>?,
        listItemWriter: ResponseWriter.ListItemWriter,
    ) {
        // A null list writes no items, and because elements are non-null each one is marshalled
        // directly.
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
}
