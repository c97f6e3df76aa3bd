/*
 * Turns the ProfileField companion's invoke into a function object, so a reader placed on one
 * profile field object can build the ProfileField.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader
import kotlin.jvm.internal.Lambda

internal object SubscriptionHistoryDataOrderCompanionInvoke1ProfileFields11 :
    Lambda<SubscriptionHistoryData.ProfileField>(1), (ResponseReader) -> SubscriptionHistoryData.ProfileField {
    override fun invoke(reader: ResponseReader): SubscriptionHistoryData.ProfileField =
        SubscriptionHistoryData.ProfileField.invoke(reader)
}
