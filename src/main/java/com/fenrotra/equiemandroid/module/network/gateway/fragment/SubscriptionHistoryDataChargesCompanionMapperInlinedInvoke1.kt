/*
 * Adapts the Charges companion's invoke into a ResponseFieldMapper that builds one Charges per
 * reader; the bare invoke call resolves against the companion receiver.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper

fun SubscriptionHistoryData.Charges.Companion.Mapper(): ResponseFieldMapper<SubscriptionHistoryData.Charges> =
    ResponseFieldMapper {
        invoke(it)
    }
