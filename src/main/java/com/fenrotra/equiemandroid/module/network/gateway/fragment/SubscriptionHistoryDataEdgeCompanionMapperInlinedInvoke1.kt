/*
 * Adapts the Edge companion's invoke into a ResponseFieldMapper that builds one Edge per reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper

fun SubscriptionHistoryData.Edge.Companion.Mapper(): ResponseFieldMapper<SubscriptionHistoryData.Edge> =
    ResponseFieldMapper {
        invoke(it)
    }
