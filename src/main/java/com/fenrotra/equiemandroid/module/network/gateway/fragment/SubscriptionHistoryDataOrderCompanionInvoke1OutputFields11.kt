/*
 * Turns the OutputField companion's invoke into a function object, so a reader placed on one
 * output field object can build it.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseReader
import kotlin.jvm.internal.Lambda

internal object SubscriptionHistoryDataOrderCompanionInvoke1OutputFields11 :
    Lambda<SubscriptionHistoryData.OutputField>(1), (ResponseReader) -> SubscriptionHistoryData.OutputField {
    override fun invoke(reader: ResponseReader): SubscriptionHistoryData.OutputField =
        SubscriptionHistoryData.OutputField.invoke(reader)
}
