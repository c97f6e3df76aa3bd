/*
 * Reads one item of an order's output field list: the list item reader yields a nested object, and
 * the OutputFields11 object builds the OutputField from it.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader
import kotlin.jvm.internal.Lambda

internal object SubscriptionHistoryDataOrderCompanionInvoke1OutputFields1 :
    Lambda<SubscriptionHistoryData.OutputField>(1),
    (ResponseReader.ListItemReader) -> SubscriptionHistoryData.OutputField {
    override fun invoke(reader: ResponseReader.ListItemReader): SubscriptionHistoryData.OutputField =
        reader.readObject(SubscriptionHistoryDataOrderCompanionInvoke1OutputFields11)
}
