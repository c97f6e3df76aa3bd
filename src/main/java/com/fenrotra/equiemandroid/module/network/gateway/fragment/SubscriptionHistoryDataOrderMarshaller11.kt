/*
 * Writes an order's profile fields into a response list, one item per element, in list order.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseWriter
import kotlin.jvm.internal.Lambda

internal object SubscriptionHistoryDataOrderMarshaller11 :
    Lambda<Unit>(2), (List<SubscriptionHistoryData.ProfileField>?, ResponseWriter.ListItemWriter) -> Unit {
    override fun invoke(value: List<SubscriptionHistoryData.ProfileField>?, listItemWriter: ResponseWriter.ListItemWriter) {
        // The elements are non-null, so each marshaller is taken directly, and a null list writes
        // no items.
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
}
