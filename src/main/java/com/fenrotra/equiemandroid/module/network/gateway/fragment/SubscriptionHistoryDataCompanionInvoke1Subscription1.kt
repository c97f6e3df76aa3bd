/*
 * Turns the Subscription companion's invoke into a function object, so a reader placed on a nested
 * subscription object can build the Subscription.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader
import kotlin.jvm.internal.Lambda

internal object SubscriptionHistoryDataCompanionInvoke1Subscription1 :
    Lambda<SubscriptionHistoryData.Subscription>(1), (ResponseReader) -> SubscriptionHistoryData.Subscription {
    override fun invoke(reader: ResponseReader): SubscriptionHistoryData.Subscription =
        SubscriptionHistoryData.Subscription.invoke(reader)
}
