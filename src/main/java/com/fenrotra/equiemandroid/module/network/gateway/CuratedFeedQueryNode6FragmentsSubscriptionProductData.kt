/*
 * Exposes SubscriptionProductData's reader factory as a singleton function value, usable wherever
 * a (ResponseReader) -> SubscriptionProductData lambda is accepted; invoke only delegates and adds
 * no checks.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader
import com.fenrotra.equiemandroid.module.network.gateway.fragment.SubscriptionProductData

/**
 * Reads the SubscriptionProductData fragment
 */
internal object CuratedFeedQueryNode6FragmentsSubscriptionProductData : (ResponseReader) -> SubscriptionProductData {
    override operator fun invoke(reader: ResponseReader): SubscriptionProductData =
        SubscriptionProductData.invoke(reader)
}
