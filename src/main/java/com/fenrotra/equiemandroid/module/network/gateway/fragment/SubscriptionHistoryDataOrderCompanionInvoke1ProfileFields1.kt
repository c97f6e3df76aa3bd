/*
 * Reads one item of an order's profile field list: the list item reader yields a nested object,
 * and the ProfileFields11 object builds the ProfileField from it.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader
import kotlin.jvm.internal.Lambda

internal object SubscriptionHistoryDataOrderCompanionInvoke1ProfileFields1 :
    Lambda<SubscriptionHistoryData.ProfileField>(1),
    (ResponseReader.ListItemReader) -> SubscriptionHistoryData.ProfileField {
    override fun invoke(reader: ResponseReader.ListItemReader): SubscriptionHistoryData.ProfileField =
        reader.readObject(SubscriptionHistoryDataOrderCompanionInvoke1ProfileFields11)
}
