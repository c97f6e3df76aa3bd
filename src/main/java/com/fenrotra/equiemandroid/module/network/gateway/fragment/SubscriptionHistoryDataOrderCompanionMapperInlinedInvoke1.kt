/*
 * Adapts the Order companion's invoke into a ResponseFieldMapper that builds one Order per reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper

fun SubscriptionHistoryData.Order.Companion.Mapper(): ResponseFieldMapper<SubscriptionHistoryData.Order> =
    ResponseFieldMapper {
        invoke(it)
    }
