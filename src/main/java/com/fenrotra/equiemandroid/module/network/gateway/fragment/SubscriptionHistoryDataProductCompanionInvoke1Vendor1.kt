/*
 * Turns the Vendor companion's invoke into a function object, so a reader placed on a product's
 * nested vendor object can build the Vendor.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader
import kotlin.jvm.internal.Lambda

internal object SubscriptionHistoryDataProductCompanionInvoke1Vendor1 :
    Lambda<SubscriptionHistoryData.Vendor>(1), (ResponseReader) -> SubscriptionHistoryData.Vendor {
    override fun invoke(reader: ResponseReader): SubscriptionHistoryData.Vendor =
        SubscriptionHistoryData.Vendor.invoke(reader)
}
