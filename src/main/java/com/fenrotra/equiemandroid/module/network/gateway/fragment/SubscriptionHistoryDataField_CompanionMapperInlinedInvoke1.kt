/*
 * Adapts the Field_ companion's invoke into a ResponseFieldMapper that builds one Field_ per
 * reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper

fun SubscriptionHistoryData.Field_.Companion.Mapper(): ResponseFieldMapper<SubscriptionHistoryData.Field_> =
    ResponseFieldMapper {
        invoke(it)
    }
