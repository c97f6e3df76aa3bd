/*
 * Builds a ProfileQuery.HomeUIWidgetsV2 from an object reader via the type's invoke factory;
 * DestinationHomeUIWidgetsV2ItemReader calls it for each list item.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

import kotlin.jvm.functions.Function1

internal object DestinationHomeUIWidgetsV2ObjectReader : Function1<ResponseReader, ProfileQuery.HomeUIWidgetsV2> {
    override fun invoke(reader: ResponseReader): ProfileQuery.HomeUIWidgetsV2 = ProfileQuery.HomeUIWidgetsV2.invoke(reader)
}
