/*
 * Adapts the Product companion's invoke into a ResponseFieldMapper that builds one Product per
 * reader.
 */
package com.fenrotra.equiemandroid.module.network.gateway.fragment

import com.apollographql.apollo.api.internal.ResponseFieldMapper

fun SubscriptionHistoryData.Product.Companion.Mapper(): ResponseFieldMapper<SubscriptionHistoryData.Product> =
    ResponseFieldMapper {
        invoke(it)
    }
