/*
 * Adapts the ProfileField companion's invoke into a ResponseFieldMapper that builds one
 * ProfileField for each reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper

fun SubscriptionHistoryData.ProfileField.Companion.Mapper(): ResponseFieldMapper<SubscriptionHistoryData.ProfileField> =
    ResponseFieldMapper {
        invoke(it)
    }
