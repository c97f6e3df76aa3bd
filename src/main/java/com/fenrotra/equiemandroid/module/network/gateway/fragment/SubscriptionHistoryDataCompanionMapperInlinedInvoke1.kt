/*
 * Adapts the top-level companion's invoke into a ResponseFieldMapper that builds one
 * SubscriptionHistoryData for each reader it receives.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper

fun SubscriptionHistoryData.Companion.Mapper(): ResponseFieldMapper<SubscriptionHistoryData> =
    ResponseFieldMapper {
        invoke(it)
    }
