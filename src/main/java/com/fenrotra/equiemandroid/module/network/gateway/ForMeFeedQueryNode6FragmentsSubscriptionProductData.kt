/*
 * Exposes SubscriptionProductData's reader-based factory as a plain function object, so code that
 * expects a ResponseReader-to-SubscriptionProductData function can take it without a lambda.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.SubscriptionProductData

object ForMeFeedQueryNode6FragmentsSubscriptionProductData : Function1<ResponseReader, SubscriptionProductData> {
    override fun invoke(reader: ResponseReader) = SubscriptionProductData.invoke(reader)
}
