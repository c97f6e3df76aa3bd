/*
 * Adapts the Subscription companion's invoke into a ResponseFieldMapper that builds one
 * Subscription for each reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper

fun SubscriptionHistoryData.Subscription.Companion.Mapper(): ResponseFieldMapper<SubscriptionHistoryData.Subscription> =
    ResponseFieldMapper {
        invoke(it)
    }
