/*
 * Adapts the OutputField companion's invoke into a ResponseFieldMapper that builds one OutputField
 * for each reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper

fun SubscriptionHistoryData.OutputField.Companion.Mapper(): ResponseFieldMapper<SubscriptionHistoryData.OutputField> =
    ResponseFieldMapper {
        invoke(it)
    }
