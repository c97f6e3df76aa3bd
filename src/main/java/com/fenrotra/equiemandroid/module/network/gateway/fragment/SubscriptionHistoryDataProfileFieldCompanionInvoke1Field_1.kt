/*
 * Turns the Field_ companion's invoke into a function object, so a reader placed on a profile
 * field's nested field object can build the Field_.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader
import kotlin.jvm.internal.Lambda

internal object SubscriptionHistoryDataProfileFieldCompanionInvoke1Field_1 :
    Lambda<SubscriptionHistoryData.Field_>(1), (ResponseReader) -> SubscriptionHistoryData.Field_ {
    override fun invoke(reader: ResponseReader): SubscriptionHistoryData.Field_ =
        SubscriptionHistoryData.Field_.invoke(reader)
}
