/*
 * Reads one entry of the home widgets list: readObject opens the item's nested object and
 * DestinationHomeUIWidgetsV2ObjectReader turns that reader into a ProfileQuery.HomeUIWidgetsV2.
 */
package com.fenrotra.equiemandroid.module.network.gateway

import com.apollographql.apollo.api.internal.ResponseReader

import kotlin.jvm.functions.Function1

internal object DestinationHomeUIWidgetsV2ItemReader : Function1<ResponseReader.ListItemReader, ProfileQuery.HomeUIWidgetsV2> {
    override fun invoke(reader: ResponseReader.ListItemReader): ProfileQuery.HomeUIWidgetsV2 =
            reader.readObject<ProfileQuery.HomeUIWidgetsV2> {
                DestinationHomeUIWidgetsV2ObjectReader.invoke(it)
            }
}
