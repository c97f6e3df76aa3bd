/*
 * Adapts the Node companion's invoke into a ResponseFieldMapper that builds one Node per reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper

fun SubscriptionHistoryData.Node.Companion.Mapper(): ResponseFieldMapper<SubscriptionHistoryData.Node> =
    ResponseFieldMapper {
        invoke(it)
    }
